/*
 * Contract for a source of image frames: callers register a listener and executor to hear when a
 * frame is ready, then pull the latest or next frame, and close the source when done.
 */
package app;

import android.view.Surface;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

import o.ImageFrame;

public interface ImageReaderSource {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public interface Listener {
        void onImageAvailable(ImageReaderSource reader);
    }

    void close();

    void setOnImageAvailableListener(Listener listener, Executor executor);

    int getHeight();

    void clearOnImageAvailableListener();

    ImageFrame acquireLatestImage();

    int getMaxImages();

    int getWidth();

    int getImageFormat();

    ImageFrame acquireNextImage();

    Surface getSurface();
}
