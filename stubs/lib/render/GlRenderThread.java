package render;

import java.util.concurrent.LinkedBlockingQueue;

import egl.EglBase;

/*
 * Stand-in for the live-video renderer's GL render thread (render.GlRenderThread; the renderer is in no registry):
 * run() makes the thread's EGL wrapper (which has no display here, so nothing is drawn), calls onStart(), runs
 * the queued events in order until releaseSelf(), then calls onStop(). Only the members ScreenCapturer uses.
 */
public abstract class GlRenderThread implements Runnable {
    private final LinkedBlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
    private final Runnable stop = () -> { };
    private EglBase egl;
    private EglBase.EglSurface ownSurface;

    public GlRenderThread(EglBase.Config config, int flags) {
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean onError(Exception e);

    public abstract Object processRequest(int what, int arg1, int arg2, Object obj);

    /** The context other EGL wrappers share (none here). */
    public Object getContext() {
        return null;
    }

    public EglBase getEgl() {
        return egl;
    }

    /** Makes the thread's own surface current again. */
    public void makeCurrent() {
        if (ownSurface != null) {
            ownSurface.makeCurrent();
        }
    }

    public void queueEvent(Runnable event) {
        events.offer(event);
    }

    /** Ends the event loop once the events queued before it have run. */
    public void releaseSelf() {
        events.offer(stop);
    }

    @Override
    public void run() {
        egl = EglBase.create(2, null, false, 0, false);
        ownSurface = egl.createOffscreenSurface(1, 1);
        try {
            onStart();
            while (true) {
                Runnable event = events.take();
                if (event == stop) {
                    break;
                }
                event.run();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            onError(e);
        } finally {
            onStop();
            ownSurface.release();
            egl.release();
        }
    }
}
