package o;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * 表示一帧图像
 */
public interface ImageFrame extends AutoCloseable {
    /**
     * 获取帧宽度
     *
     * @return 帧宽度
     */
    int getWidth();

    /**
     * 获取帧高度
     *
     * @return 帧高度
     */
    int getHeight();

    /**
     * 获取帧格式
     *
     * @return 格式
     */
    int getFormat();


    /**
     * 获取裁剪矩形
     *
     * @return 裁剪矩形
     */
    Rect getCropRect();

    /**
     * 获取像素数据
     *
     * @return 像素数据
     */
    @SuppressLint("ArrayReturn")
    Plane[] getPlanes();

    /**
     * Set the crop rectangle associated with this frame.
     *
     * @see #getCropRect
     */
    void setCropRect(Rect cropRect);

    /**
     * Get the associated metadata for this frame.
     */
    FrameMetadata getMetadata();

    /**
     * Free up this frame.
     */
    @Override
    void close();

    /**
     * A single plane of the frame data.
     */
    interface Plane {
        /**
         * The row stride for this plane, in bytes.
         */
        int getRowStride();

        /**
         * The distance between adjacent pixel samples, in bytes.
         */
        int getPixelStride();

        /**
         * Get a {@link ByteBuffer} containing the frame data.
         */
        ByteBuffer getBuffer();
    }
}
