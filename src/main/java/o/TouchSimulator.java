/*
 * Plays a synthetic press, drag and release on a View or Activity. ACTION_DOWN is sent at once. A
 * SwipeStep is then posted to a main-looper Handler, which sends one ACTION_MOVE per message and
 * re-posts after the step delay. Once the step count is reached, it sends ACTION_UP and calls the
 * listener. The single SwipeStep travels through every message, and its step counter is advanced
 * in place. If the target is gone, detached or finishing, the chain stops with no ACTION_UP and no
 * callback.
 */
package o;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class TouchSimulator {
    public static int DEFAULT_DELAY = 10;
    public static int DEFAULT_STEPS = 100;

    /**
     * The handlers read start, end, per-step movement and delay from the SwipeStep built from
     * these values.
     */
    public static void simulateTouch(View uiObj, int positionX, int posY, int offsetX, int offsetY, long duration, int steps, OnFinishListener listener) {
        dispatchTouch(uiObj, positionX, posY, offsetX, offsetY, duration, steps, listener);
    }

    /**
     * A target that is neither View nor Activity gets no events, and its listener is not called.
     */
    private static void dispatchTouch(Object uiObj, float positionX, float posY, float offsetX, float offsetY, long duration, int steps, OnFinishListener listener) {
        Handler handler;
        SwipeStep param;
        long now = SystemClock.uptimeMillis();
        if (uiObj instanceof View) {
            View view = (View) uiObj;
            ViewHandler viewHandler = new ViewHandler(view, listener);
            // Only this ACTION_DOWN goes through dispatchTouchEvent, while later View events go
            // straight to onTouchEvent. Each event uses its own timestamp as both down time and
            // event time.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, positionX, posY, 0));
            handler = viewHandler;
            param = new SwipeStep(positionX, posY, offsetX, offsetY, duration, steps);
        } else if (uiObj instanceof Activity) {
            Activity activity = (Activity) uiObj;
            ActivityHandler activityHandler = new ActivityHandler(activity, listener);
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, positionX, posY, 0));
            handler = activityHandler;
            param = new SwipeStep(positionX, posY, offsetX, offsetY, duration, steps);
        } else {
            return;
        }
        // The first step runs as soon as the main looper reaches it; later steps are spaced by
        // param.delay.
        Message msg = Message.obtain(handler, 1, param);
        msg.sendToTarget();
    }

    @FunctionalInterface
    public interface OnFinishListener {
        void onFinish();
    }

    static class ViewHandler extends Handler {
        WeakReference<View> viewRef;
        private OnFinishListener listener;

        ViewHandler(View view, OnFinishListener listener) {
            // Binding to the main looper delivers every event on the UI thread, whichever thread
            // started the gesture.
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            View view = this.viewRef.get();
            if (view == null || !view.isAttachedToWindow()) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            SwipeStep param = (SwipeStep) msg.obj;
            // The check runs before any move, so a step already at or past totalSteps sends
            // ACTION_UP on the first message.
            if (param.step >= param.totalSteps) {
                view.onTouchEvent(
                        MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, param.endX, param.endY, 0));
                if (this.listener != null) {
                    this.listener.onFinish();
                }
            } else {
                // The position grows linearly: startX 100 with stepX 2 at step 10 gives 120.
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                        param.startX + param.stepX * (float) param.step,
                        param.startY + param.stepY * (float) param.step, 0));
                param.step++;
                // handleMessage never reads what, so these follow-ups with the default value 0 are
                // handled like the first message, which has 1.
                Message message = new Message();
                message.obj = param;
                this.sendMessageDelayed(message, param.delay);
            }
        }
    }

    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;
        private OnFinishListener listener;

        ActivityHandler(Activity activity, OnFinishListener listener) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = this.activityRef.get();
            // This handler stops only when the activity is gone or finishing, and it sends every
            // event through dispatchTouchEvent.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            SwipeStep param = (SwipeStep) msg.obj;
            if (param.step >= param.totalSteps) {
                activity.dispatchTouchEvent(
                        MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, param.endX, param.endY, 0));
                if (this.listener != null) {
                    this.listener.onFinish();
                }
            } else {
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                        param.startX + param.stepX * (float) param.step,
                        param.startY + param.stepY * (float) param.step, 0));
                param.step++;
                Message message = new Message();
                message.obj = param;
                this.sendMessageDelayed(message, param.delay);
            }
        }
    }
}
