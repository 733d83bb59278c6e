// Stand-in for CameraX's DeferrableSurface (androidx.camera.core.impl, in no registry here): a Surface that is handed
// out later through a future, with a count of its users. No camera makes surfaces here.
package androidx.camera.core.impl;

import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class DeferrableSurface {

    private int useCount;

    public abstract ListenableFuture<Surface> getSurface();

    public void incrementUseCount() throws SurfaceClosedException {
        synchronized (this) {
            useCount++;
        }
    }

    public void decrementUseCount() {
        synchronized (this) {
            useCount--;
        }
    }

    public static final class SurfaceClosedException extends Exception {
    }
}
