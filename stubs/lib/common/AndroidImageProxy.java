// Stand-in for CameraX's AndroidImageProxy (androidx.camera.core, in no registry here): one android.media.Image seen
// as the tree's ImageProxy copy, o.ImageFrame. No camera gives frames here, so the frame metadata is empty.
package common;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

import o.FrameMetadata;
import o.ImageFrame;

final class AndroidImageProxy implements ImageFrame {

    private final Image image;
    private final Plane[] planes;

    AndroidImageProxy(Image image) {
        this.image = image;
        Image.Plane[] imagePlanes = image.getPlanes();
        planes = new Plane[imagePlanes == null ? 0 : imagePlanes.length];
        for (int i = 0; i < planes.length; i++) {
            final Image.Plane plane = imagePlanes[i];
            planes[i] = new Plane() {
                @Override
                public int getRowStride() {
                    return plane.getRowStride();
                }

                @Override
                public int getPixelStride() {
                    return plane.getPixelStride();
                }

                @Override
                public ByteBuffer getBuffer() {
                    return plane.getBuffer();
                }
            };
        }
    }

    @Override
    public synchronized int getWidth() {
        return image.getWidth();
    }

    @Override
    public synchronized int getHeight() {
        return image.getHeight();
    }

    @Override
    public synchronized int getFormat() {
        return image.getFormat();
    }

    @Override
    public synchronized Rect getCropRect() {
        return image.getCropRect();
    }

    @Override
    public synchronized void setCropRect(Rect cropRect) {
        image.setCropRect(cropRect);
    }

    @Override
    public synchronized Plane[] getPlanes() {
        return planes;
    }

    @Override
    public FrameMetadata getMetadata() {
        // This stub makes a new empty metadata object on each call, while CameraX's
        // AndroidImageProxy builds its image info once and gives it the image's timestamp.
        return new FrameMetadata() {
        };
    }

    @Override
    public synchronized void close() {
        image.close();
    }
}
