/*
 * Static helpers that post, delay or remove Runnables on a Handler bound to the main Looper, so
 * work queued from any thread runs on the main thread.
 */
package o;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {

    private static Object lock = new Object();

    /*
     * main thread handler to run runnable
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns Handler.post's result, which is false when the runnable could not be queued; the
     * local copy keeps the null check and the call on the same Handler.
     */
    public static boolean post(Runnable r) {
        Handler h = handler;
        if (h != null) {
            return h.post(r);
        }
        return false;
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        Handler h = handler;
        if (h != null) {
            return h.postDelayed(r, delayMillis);
        }
        return false;
    }

    /**
     * removeCallbacks drops every pending post of r, both immediate and delayed.
     */
    public static void remove(Runnable r) {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(r);
        }
    }

}
