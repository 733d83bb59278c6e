package util;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells taps apart on the view it listens to: a second tap within the double-tap timeout is a double
 * click (type 12); a tap with none after it is a single click (type 0), reported once the timeout has passed.
 */
public class BeautyTouchListener implements View.OnTouchListener {

    public static final int TYPE_CLICK = 0;
    public static final int TYPE_DOUBLE_CLICK = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTouchTypeListener listener;
    private long lastUpTime;
    private final Runnable singleClick = new Runnable() {
        @Override
        public void run() {
            lastUpTime = 0;
            dispatch(TYPE_CLICK);
        }
    };

    public void setOnTouchTypeListener(OnTouchTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long timeout = ViewConfiguration.getDoubleTapTimeout();
            long now = event.getEventTime();
            if (lastUpTime != 0 && now - lastUpTime <= timeout) {
                handler.removeCallbacks(singleClick);
                lastUpTime = 0;
                dispatch(TYPE_DOUBLE_CLICK);
            } else {
                lastUpTime = now;
                handler.postDelayed(singleClick, timeout);
            }
        }
        return true;
    }

    private void dispatch(int type) {
        if (listener != null) {
            listener.onTouchType(type);
        }
    }

    public interface OnTouchTypeListener {
        void onTouchType(int type);
    }
}
