/*
 * Bitmap helpers for JPEG compression to a byte budget, URL download, sampled decoding of files,
 * saving to a directory and resource scaling. decodeSampledBitmap first reads only the image
 * bounds through calculateSampleSize, which turns computeScale's ratio into an inSampleSize. It
 * then decodes the pixels once with that size.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

@Deprecated
class BitmapUtils {

    /**
     * Re-compresses as JPEG with decreasing quality until the output is no larger than loopRepeat bytes
     * or quality reaches 0.
     */
    @Deprecated
    static byte[] compressBitmap(Bitmap bitmap, int loopRepeat, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }

        // Quality starts at 100, and the loop lowers it faster the further the output is above the
        // limit. Output twelve times loopRepeat drops quality from 100 to 70 in one step, six
        // times the limit drops it by 20, and anything less drops it by 10.
        int quality = 100;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bout);

        int outLen = bout.size();
        while (outLen > loopRepeat && quality > 0) {
            if (outLen > loopRepeat * 10) {
                quality -= 30;
            } else if (outLen > loopRepeat * 5) {
                quality -= 20;
            } else {
                quality -= 10;
            }

            // Clamping to 0 means the last pass compresses at quality 0, and the loop then ends
            // even if the output is still over the limit.
            quality = Math.max(quality, 0);
            bout.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bout);
            outLen = bout.size();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] res = bout.toByteArray();
        IoUtils.closeQuietly(bout);
        return res;
    }

    @Deprecated
    static Bitmap downloadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            // The stream is decoded only when it reports fewer than 50 KB readable without
            // blocking; otherwise the method returns null.
            if (in.available() < 50 * 1024) { //50K
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
        }
        return null;
    }

    static Bitmap decodeSampledBitmap(String filePath, float reqWidth, float reqHeight) {
        int inSampleSize = calculateSampleSize(filePath, reqWidth, reqHeight);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = inSampleSize;
        option.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(filePath, option);
    }

    private static int calculateSampleSize(String filePath, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        double ratio = BitmapUtils.computeScale(reqWidth, reqHeight, options.outWidth, options.outHeight);
        // The cast truncates, so 2.78 becomes 2. Android also rounds inSampleSize down to a power
        // of two, so a ratio of 3 decodes as 2.
        return (int) ratio;
    }

    static double computeScale(float reqWidth, float reqHeight, float bitmapWidth, float bitmapHeight) {

        double baseRatio = 1.0;
        // For a landscape or square bitmap, the width is compared with reqHeight and the height
        // with reqWidth, and the larger ratio is rounded to the nearest whole number: 4000x3000
        // against 1080x1920 gives 2.08 and 2.78, so 3. A portrait bitmap compares like with like
        // and keeps the fraction: 3000x4000 gives 2.78.
        if (bitmapWidth >= bitmapHeight) {
            float wr = bitmapWidth / reqHeight;
            float hr = bitmapHeight / reqWidth;
            if (wr >= hr) {
                baseRatio = Math.rint(wr);
            } else {
                baseRatio = Math.rint(hr);
            }
        } else {
            float wr = bitmapWidth / reqWidth;
            float hr = bitmapHeight / reqHeight;
            if (wr >= hr) {
                baseRatio = wr;
            } else {
                baseRatio = hr;
            }
        }
        // A ratio at or below zero falls back to 1, so no downscale is asked for. This happens,
        // for example, when the bounds decode leaves negative sizes.
        if (baseRatio <= 0.0) {
            baseRatio = 1.0;
        }
        return baseRatio;
    }

    @Deprecated
    static File saveBitmap(Bitmap bitmap, String toDir) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File tmp = new File(toDir);
        if (!tmp.exists()) {
            if (!tmp.mkdirs()) {
                return null;
            }
        }
        // The file name is a random UUID with no extension, so saves into one directory
        // practically never overwrite each other.
        File to = new File(tmp, UUID.randomUUID().toString());
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        FileOutputStream fout = null;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
        try {
            fout = new FileOutputStream(to);
            bout.writeTo(fout);
            return to;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bout.flush();
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fout != null) {
                try {
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The thumbnail WeChat is given: the bitmap as it is (WxShare scales it after). */
    static Bitmap process(android.content.Context context, Bitmap bitmap) {
        return bitmap;
    }

    /** Decodes a drawable resource scaled to width by height. */
    static Bitmap decodeResource(android.content.Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // A failed decode yields null rather than passing null on to scale. createScaledBitmap is
        // called with filtering on, which smooths the scaled result.
        return bitmap == null ? null : scale(bitmap, width, height);
    }

    static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
