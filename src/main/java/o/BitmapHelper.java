/*
 * Loads bitmaps from raw resources and files, rescales or crops them, and writes them to disk as
 * PNG. loadImage ties the pieces together: it first tries a cache file named from the URL's hash,
 * then fetches the URL through the Fresco pipeline, hands a copy of the result to an ImageCallback
 * and saves that copy as the new cache file. Both saveBitmap overloads hold the BitmapHelper class
 * lock, so concurrent saves run one at a time.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.logger.IKLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {

    /**
     * Decodes at 4 bytes per pixel (ARGB_8888). Returns null when decoding throws, including
     * OutOfMemoryError, and the resource stream is closed in every case.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmapDecodeStream = null;
        InputStream inputStreamOpenRawResource = null;
        try {
            inputStreamOpenRawResource = context.getResources().openRawResource(resId);
            bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenRawResource, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamOpenRawResource != null) {
                try {
                    inputStreamOpenRawResource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmapDecodeStream;
    }

    /**
     * Same decode as loadBitmap but at RGB_565, half the memory per pixel, then scaled to exactly
     * width by height.
     */
    public static BitmapDrawable loadDrawable(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmapDecodeStream = null;
        InputStream inputStreamOpenRawResource = null;
        try {
            inputStreamOpenRawResource = context.getResources().openRawResource(resId);
            bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenRawResource, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamOpenRawResource != null) {
                try {
                    inputStreamOpenRawResource.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A drawable is returned even when decoding failed; it then wraps a null bitmap.
        return new BitmapDrawable(context.getResources(), bitmapDecodeStream == null ? null : scaleBitmap(bitmapDecodeStream, width, height));
    }

    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        // May return null when the resource could not be decoded, since loadDrawable then wraps no
        // bitmap.
        return loadDrawable(context, resId, width, height).getBitmap();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // The two axes scale independently, so the aspect ratio is not kept: a 200x100 bitmap
        // scaled to 100x100 gets factors 0.5 and 1.0.
        matrix.postScale(((float) width) / ((float) bitmap.getWidth()), ((float) height) / ((float) bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns null for a missing file, an I/O failure or OutOfMemoryError, and also whenever
     * BitmapFactory cannot decode the bytes.
     */
    public static Bitmap decodeFile(File file) {
        FileInputStream fileInputStream = null;
        try {
            if (!file.exists()) {
                return null;
            }
            fileInputStream = new FileInputStream(file);
            return BitmapFactory.decodeStream(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Invalid bitmaps are silently skipped. With replace false the file is still overwritten,
     * because FileOutputStream truncates it; replace only deletes it first. Any failure is
     * reported to CrashReport and the partial file is removed, so a later decodeFile finds no
     * half-written image.
     */
    public static void saveBitmap(File file, Bitmap bitmap, boolean replace) {
        synchronized (BitmapHelper.class) {
            if (!isValid(bitmap)) {
                return;
            }
            if (replace && file.exists()) {
                deleteFile(file);
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                deleteFile(file);
            } catch (IOException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                deleteFile(file);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                deleteFile(file);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReport.postCatchedException(th);
                deleteFile(file);
            }
        }
    }

    public static void saveBitmap(File file, Bitmap bitmap) {
        synchronized (BitmapHelper.class) {
            // Re-entering the same class lock inside saveBitmap is allowed, because Java monitors
            // are reentrant.
            saveBitmap(file, bitmap, true);
        }
    }

    private static void deleteFile(File file) {
        file.delete();
    }

    /**
     * A bitmap counts as usable only when it is non-null and not recycled.
     */
    public static boolean isValid(Bitmap bitmap) {
        return (bitmap == null || bitmap.isRecycled()) ? false : true;
    }

    /**
     * Takes a centred square whose side is the height: a 300x200 bitmap gives x offset (300-200)/2
     * = 50 and a 200x200 result. Missing or recycled input yields the launcher icon instead.
     */
    @Deprecated
    public static Bitmap cropToSquare(Context context, Bitmap bitmap) {
        if (!isValid(bitmap)) {
            return loadBitmap(context, R.drawable.ic_launcher);
        }
        try {
            // When the height exceeds the width the x offset is negative, createBitmap throws, and
            // the catch returns the original bitmap unchanged.
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    public static void loadImage(String url, int width, int height, ImageCallback imageCallback) {
        // Empty URLs and negative sizes are answered synchronously with null, before any disk or
        // network access.
        if (TextUtils.isEmpty(url) || width < 0 || height < 0) {
            imageCallback.onResult(null);
            return;
        }
        // The cache name is only the URL's hashCode, so two URLs with the same hash share one
        // file.
        final File file = new File(common.StorageDirs.getNewImageDir() + String.valueOf(url.hashCode()));
        if (file.exists()) {
            IKLog.d("getBitmapFromUrl:" + ((Object) "文件已经存在") + file.getAbsolutePath());
            Bitmap bitmapDecodeFile = decodeFile(file);
            // An unreadable cache file is not returned; control falls through to a fresh fetch,
            // whose result then replaces the file.
            if (isValid(bitmapDecodeFile)) {
                imageCallback.onResult(bitmapDecodeFile);
                return;
            }
        }
        // ResizeOptions asks the pipeline to decode near width by height. The subscriber runs on
        // whatever thread delivers the result, because of CallerThreadExecutor.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(new ResizeOptions(width, height)).build(), null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (BitmapHelper.isValid(bitmap)) {
                    // The pipeline owns the delivered bitmap and may release it after this method
                    // returns, so a copy is what gets passed on and saved.
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap);
                    imageCallback.onResult(bitmapCreateBitmap);
                    BitmapHelper.saveBitmap(file, bitmapCreateBitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                imageCallback.onResult(null);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Receives either a decoded bitmap or null when loading failed.
     */
    public interface ImageCallback {
        void onResult(Bitmap bitmap);
    }
}
