/*
 * Blurs a bitmap in place with the RenderScript intrinsic Gaussian blur and returns that same
 * bitmap.
 */
package common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap bmp, int radius) throws RSRuntimeException {
        // The intrinsic accepts radii up to 25, so a radius of 0, -3 or 30 falls back to 20, while
        // 25 is kept.
        if (radius <= 0 || radius > 25) {
            radius = 20;
        }
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(
                    rs, bmp, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            // The output allocation mirrors the input's element type and size.
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);
            // Writes the result back into the input bitmap, so the caller's bitmap is overwritten
            // rather than copied.
            output.copyTo(bmp);

            return bmp;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }
}
