/*
 * Copies an image file, or compresses a bitmap, into a new entry in the shared image collection
 * through the ContentResolver. Both paths share open, which inserts the entry and opens its output
 * stream; any failure is logged and reported as false rather than thrown.
 */
package support;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Puts an image into the system gallery (MediaStore). */
public class MediaSaver {
    public static boolean saveImage(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // The input is closed by try-with-resources and the output by the finally, so both close
        // even when the copy throws.
        try (InputStream in = new FileInputStream(file)) {
            OutputStream out = open(context, file.getName());
            if (out == null) {
                return false;
            }
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            IKLog.e(e, "save image");
            return false;
        }
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        try {
            OutputStream out = open(context, name);
            if (out == null) {
                return false;
            }
            try {
                // Written as JPEG at quality 100; the result of compress is what the caller gets
                // back.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            IKLog.e(e, "save bitmap");
            return false;
        }
    }

    private static OutputStream open(Context context, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The type follows the name: "a.png" is stored as image/png, and any other name as
        // image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert gives null when the entry can't be made, and callers then return false.
        return uri == null ? null : resolver.openOutputStream(uri);
    }
}
