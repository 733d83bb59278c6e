/*
 * Holds the application context, a PrefsHelper over the "common" preferences, a VideoManager
 * supplied later through setVideoManager, and a Handler bound to the main looper, along with two
 * fixed id arrays.
 */
package torviNor.beauty;

import android.content.Context;

import com.quavatro.meelivevideo.VideoManager;

import support.PrefsHelper;

public class BeautyManager {
    private VideoManager videoManager;
    private final Context appContext;
    private boolean enabled = false;
    private PrefsHelper prefs;
    private boolean loaded=false;
    public BeautyManager(Context c) {
        // The application context is kept so the manager does not hold an Activity alive.
        appContext = c.getApplicationContext();
        prefs = new PrefsHelper(appContext, "common");
    }

    public void setVideoManager(VideoManager videoManager) {
        this.videoManager = videoManager;
    }
    final int[] firstIds={
            4, 5, 8, 9
    };
    final int[] secondIds={
            18, 27, 31, 53
    };
    private android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

}
