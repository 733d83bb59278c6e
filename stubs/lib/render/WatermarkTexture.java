package render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.quavatro.glrender.util.OpenGlUtils;

/*
 * Stand-in for the live-video renderer's watermark loader (render.WatermarkTexture; the renderer is in no registry):
 * the given bitmap, or else the image at the path, goes into a new texture; gives {texture, width, height}, or
 * null when there is no image; deleteTexture frees one.
 */
public final class WatermarkTexture {
    private WatermarkTexture() {
    }

    public static int[] load(Object context, String path, Bitmap bitmap) {
        Bitmap image = bitmap != null ? bitmap : (path == null ? null : BitmapFactory.decodeFile(path));
        if (image == null) {
            return null;
        }
        int texture = OpenGlUtils.genTexture();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
        return new int[]{texture, image.getWidth(), image.getHeight()};
    }

    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }
}
