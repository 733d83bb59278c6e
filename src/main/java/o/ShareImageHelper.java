/*
 * Prepares the image inside share parameters for SDK use. toShareImage pulls the image or thumb
 * out of a BaseShareParam, and the public overloads pass it to helpers that save large bitmaps as
 * files, copy local files into the share image directory, download network images before running
 * an action, or scale and compress to bytes. Progress goes to the optional ProgressCallback, and
 * each file step first checks that the share image directory is set.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;
import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.io.IOException;

public class ShareImageHelper {

    /**
     * May be null; each use is null-checked.
     */
    private final ProgressCallback callback;

    public interface ProgressCallback {
        void showMessage(int res);

        void onDone();
    }

    public ShareImageHelper(ProgressCallback callback) {
        this.callback = callback;
    }

    public ShareImage saveBitmapToExternalIfNeed(BaseShareParam layoutManager) {
        return saveBitmapToExternalIfNeed(toShareImage(layoutManager));
    }

    /**
     * Bitmap and resource images over 32 KB are saved to the share image directory and set as the
     * image's local file; anything else comes back unchanged, as the same instance.
     */
    private ShareImage saveBitmapToExternalIfNeed(ShareImage image) {
        if (image == null) {
            IKLog.i("ShareImageHelper.saveBitmapToExternalIfNeed() image==null,return");
            return null;
        }

        if (image.isBitmapImage()) {

            // Example: 100x100 at 4 bytes per pixel is 40000 bytes, over 32768, so it is saved.
            if (image.getBitmap().getByteCount() > 32 * 1024 && checkImageCachePath()) {
                File tmpFile = BitmapUtils.saveBitmap(image.getBitmap(), ShareConfig.getShareImageDir());

                if (tmpFile != null && tmpFile.exists()) {
                    image.setLocalFile(tmpFile);
                }
            }
        } else if (image.isResImage()) {
            Bitmap bm = BitmapFactory.decodeResource(AppContextHolder.getResources(), image.getResId());
            if (bm != null && bm.getByteCount() > 32 * 1024 && checkImageCachePath()) {
                File tmpFile = BitmapUtils.saveBitmap(bm, ShareConfig.getShareImageDir());
                if (tmpFile != null && tmpFile.exists()) {
                    image.setLocalFile(tmpFile);
                    bm.recycle();
                }
            }
        }

        return image;
    }

    public void copyImageToCacheFileDirIfNeed(BaseShareParam layoutManager) {
        copyImageToCacheFileDirIfNeed(toShareImage(layoutManager));
    }

    /**
     * Copies the existing local file into the share image directory and points the image at the
     * copy; a missing file, unusable directory or failed copy changes nothing.
     */
    private void copyImageToCacheFileDirIfNeed(ShareImage image) {
        if (image == null) {
            IKLog.i("ShareImageHelper.copyImageToCacheFileDirIfNeed() image==null,return");
            return;
        }

        File localFile = image.getLocalFile();
        if (localFile == null || !localFile.exists()) {
            IKLog.i("ShareImageHelper.copyImageToCacheFileDirIfNeed() localFile == null || !localFile.exists()");
            return;
        }

        boolean usable = checkImageCachePath();
        if (!usable) {
            IKLog.i("ShareImageHelper.copyImageToCacheFileDirIfNeed() checkImageCachePath() return false");
            return;
        }

        String path = localFile.getAbsolutePath();
        // This parent is the app data directory, so a file under it is copied even when its path
        // also starts with the share directory.
        String cacheDir = AppContextHolder.getContext().getCacheDir().getParentFile().getAbsolutePath();

        // Files outside the app data dir that already sit in the share cache dir need no copy
        if (!path.startsWith(cacheDir) && path.startsWith(ShareConfig.getShareImageDir())) {
            return;
        }

        File file = copyFileToDir(localFile, ShareConfig.getShareImageDir());

        if (file != null && file.exists()) {
            image.setLocalFile(file);
        }

    }

    /**
     * Keeps the file name and creates the directory if needed; returns null when the source is
     * missing, mkdirs fails or the copy throws.
     */
    private File copyFileToDir(File file, String dirPath) {
        if (file == null || !file.exists()) {
            return null;
        }

        File dir = new File(dirPath);
        File output = new File(dir, file.getName());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        try {
            FileUtils.copyFile(file, output);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return output;
    }

    public byte[] toCompressedBytes(ShareImage image) {
        // Thumbnail preset: at most 30 KB, scaled against a 150x150 box.
        return compressImage(image, 30 * 1024, 150, 150, false);
    }

    /**
     * Network images are downloaded by a call returning the bitmap directly, local files decoded
     * with sampling, resources decoded, in-memory bitmaps used as is; an empty array, never null,
     * is returned when nothing usable results.
     */
    public byte[] compressImage(ShareImage shareImage, int maxBytes, int defaultWidth, int defaultHeight, boolean isForWx) {
        if (shareImage == null) {
            return new byte[0];
        }

        boolean shouldRecycle = true;
        Bitmap bitmap = null;
        if (shareImage.isNetImage()) {
            if (callback != null) {
                callback.showMessage(R.string.share_sdk_progress_compress_image);
            }
            bitmap = BitmapUtils.downloadBitmap(shareImage.getNetImageUrl());

        } else if (shareImage.isLocalImage()) {

            bitmap = BitmapUtils.decodeSampledBitmap(shareImage.getLocalImage(), (float) defaultWidth, (float) defaultHeight);

        } else if (shareImage.isResImage()) {
            bitmap = BitmapFactory.decodeResource(AppContextHolder.getResources(), shareImage.getResId());
        } else if (shareImage.isBitmapImage()) {
            if (callback != null) {
                callback.showMessage(R.string.share_sdk_progress_compress_image);
            }
            bitmap = shareImage.getBitmap();
            shouldRecycle = false;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }

        // When isForWx is false both sides are divided by one computeScale factor, so a factor of
        // 4 turns 600x300 into 150x75; when true the given size is used as is.
        if (!isForWx) {
            int originWidth = bitmap.getWidth(), originHeight = bitmap.getHeight();

            double scaleBy = BitmapUtils.computeScale(defaultWidth, defaultHeight, originWidth, originHeight);
            defaultHeight = (int) (originHeight / scaleBy);
            defaultWidth = (int) (originWidth / scaleBy);
        }

        Bitmap result = Bitmap.createScaledBitmap(bitmap, defaultWidth, defaultHeight, true);

        // createScaledBitmap may return the source itself, which must not be recycled before
        // compression.
        if (shouldRecycle && result != bitmap) {
            bitmap.recycle();
        }

        byte[] out = BitmapUtils.compressBitmap(result, maxBytes, true);

        return out == null ? new byte[0] : out;
    }

    public void copyImageToCacheFileDirIfNeed(BaseShareParam layoutManager, Runnable action) throws ShareException {
        copyImageToCacheFileDirIfNeed(toShareImage(layoutManager), action);
    }

    /**
     * Null or non-network images run action at once; network images are downloaded into the share
     * directory first and action runs on success. An unusable directory or a failed download skips
     * action and reports onDone instead.
     */
    public void copyImageToCacheFileDirIfNeed(final ShareImage image, final Runnable action) throws ShareException {
        if (image == null || !image.isNetImage()) {
            action.run();
            return;
        }

        boolean usable = checkImageCachePath();
        if (!usable) {
            if (callback != null) {
                callback.onDone();
            }
            return;
        }

        ShareConfig.getImageDownloader().download(image.getNetImageUrl(), ShareConfig.getShareImageDir(), new ImageDownloader.Callback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.showMessage(R.string.share_sdk_progress_compress_image);
                }
            }

            @Override
            public void onSuccess(String file) {
                image.setLocalFile(new File(file));
                // The downloaded file goes through the same copy rule before action runs.
                copyImageToCacheFileDirIfNeed(image);
                action.run();
            }

            @Override
            public void onError(String errMsg) {
                if (callback != null) {
                    callback.showMessage(R.string.share_sdk_compress_image_failed);
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Null or empty means no usable storage; a toast is shown and callers skip their file work.
     */
    private boolean checkImageCachePath() {

        if (TextUtils.isEmpty(ShareConfig.getShareImageDir())) {
            ToastUtils.show("存储设备不可用");
            return false;
        }
        return true;
    }

    /**
     * Image params give their image; web page, audio and video params give their thumb; imageless
     * or other subtypes give null, which callers treat as nothing to do.
     */
    private ShareImage toShareImage(BaseShareParam layoutManager) {
        if (layoutManager == null || layoutManager instanceof ImagelessShareParam) {
            return null;
        }

        if (layoutManager instanceof ImageShareParam) {
            return ((ImageShareParam) layoutManager).getImage();
        } else if (layoutManager instanceof WebPageShareParam) {
            return ((WebPageShareParam) layoutManager).getThumb();
        } else if (layoutManager instanceof AudioShareParam) {
            return ((AudioShareParam) layoutManager).getThumb();
        } else if (layoutManager instanceof VideoShareParam) {
            return ((VideoShareParam) layoutManager).getThumb();
        }

        return null;
    }

}
