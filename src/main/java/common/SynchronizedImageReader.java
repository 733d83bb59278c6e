/*
 * Wraps an ImageReader so that every call runs under this object's lock. Acquired Images are
 * returned as AndroidImageProxy frames. The result is null when no image is available or the
 * reader reports it is not initialized. Image-available events arrive on HandlerHolder's handler,
 * are forwarded to the caller's executor, and hand this wrapper to the callback.
 */
package common;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.ImageReaderSource;
import o.ImageFrame;

final class SynchronizedImageReader implements ImageReaderSource {

  private final ImageReader imageReader;

  SynchronizedImageReader(ImageReader imageReader) {
    this.imageReader = imageReader;
  }

  @Override
  public ImageFrame acquireLatestImage() {
    // Locking on this keeps acquires, close and listener changes from interleaving.
    synchronized (this) {
      ImageFrame imageProxy = null;
      Image image;
      try {
        // ImageReader returns the newest queued image, dropping older ones, or null when none is
        // new.
        image = imageReader.acquireLatestImage();
      } catch (RuntimeException e) {
        // Only the not-initialized error is swallowed; any other RuntimeException is rethrown.
        if (!isNotInitializedError(e)) {
          throw e;
        }

        image = null;
      }

      if (image != null) {
        imageProxy = new AndroidImageProxy(image);
      }

      return imageProxy;
    }
  }

  @Override
  public ImageFrame acquireNextImage() {
    synchronized (this) {
      ImageFrame imageProxy = null;
      Image image;
      try {
        // Takes the next image in queue order instead of skipping to the newest.
        image = imageReader.acquireNextImage();
      } catch (RuntimeException e) {
        if (!isNotInitializedError(e)) {
          throw e;
        }

        image = null;
      }

      if (image != null) {
        imageProxy = new AndroidImageProxy(image);
      }
      return imageProxy;
    }
  }

  // An uninitialized reader yields no image instead of failing.
  private boolean isNotInitializedError(RuntimeException e) {
    // The message must match exactly; any other text makes the error propagate to the caller.
    return "ImageReaderContext is not initialized".equals(e.getMessage());
  }

  @Override
  public void close() {
    synchronized (this) {
      imageReader.close();
    }
  }

  @Override
  public int getHeight() {
    synchronized (this) {
      return imageReader.getHeight();
    }
  }

  @Override
  public int getWidth() {
    synchronized (this) {
      return imageReader.getWidth();
    }
  }

  @Override
  public int getImageFormat() {
    synchronized (this) {
      return imageReader.getImageFormat();
    }
  }

  @Override
  public int getMaxImages() {
    synchronized (this) {
      return imageReader.getMaxImages();
    }
  }

  @Override
  public Surface getSurface() {
    synchronized (this) {
      return imageReader.getSurface();
    }
  }

  @Override
  public void setOnImageAvailableListener(final Listener imageAvailableCallback,
      final Executor executor) {
    synchronized (this) {
      // The callback receives this wrapper, not the raw ImageReader, so listeners keep going
      // through the synchronized methods.
      ImageReader.OnImageAvailableListener listener =
          imageReader -> executor.execute(() -> imageAvailableCallback.onImageAvailable(SynchronizedImageReader.this));
      imageReader.setOnImageAvailableListener(listener, HandlerHolder.getHandler());
    }
  }

  @Override
  public void clearOnImageAvailableListener() {
    synchronized (this) {
      // A null listener and handler detach the callback.
      imageReader.setOnImageAvailableListener(null, null);
    }
  }
}
