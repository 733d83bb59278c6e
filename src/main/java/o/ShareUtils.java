/*
 * Helpers used around sharing: copy text to the clipboard and show a toast, fetch a decoded bitmap
 * through Fresco, and copy a local file into the public Pictures directory. saveFileToAlbum checks
 * the file and passes it to copyToAlbum. copyToAlbum runs cp as a separate process and, on a zero
 * exit code, broadcasts a media scan so galleries pick up the copy.
 */
package o;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galleza.lovemoons.R;
import com.quavatro.ingkee.logger.IKLog;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ShareUtils {

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void copyText(Context context, String text) {
        // ClipData and setPrimaryClip need API 11; the else branch uses the older text-only
        // setText.
        if (common.SdkVersionChecks.atLeastApi11) {
            ClipData clip = ClipData.newPlainText("simple text", text);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
        } else {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }

        // The toast is shown after either branch.
        ToastUtils.show(AppContextHolder.getString(R.string.global_copy_success));
    }

    public static void loadBitmap(Context context, String url, final Function1<Bitmap, Unit> callback) {
        // Both caches are disabled, so every call downloads and decodes the image again.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(false)
                .disableDiskCache()
                .disableMemoryCache()
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callback on the thread that delivers the result, which
        // need not be the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(Bitmap bitmap) {
                                     // Fresco owns this bitmap and may release it after the
                                     // callback returns, so a callback that keeps it should copy
                                     // it.
                                     callback.invoke(bitmap);
                                 }

                                 @Override
                                 public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                    // Failure reaches the callback as a null bitmap.
                                    callback.invoke(null);
                                 }
                             },
                CallerThreadExecutor.getInstance());
    }


    public static void saveFileToAlbum(Context context, final String localFile) {
        final File file = new File(localFile);
        // Missing and zero-length files are skipped without any report.
        if (file.exists() && file.length() > 0) {
            copyToAlbum(context, localFile, file.getName());
        }
    }

    public static void copyToAlbum(final Context context, final String filePath, final String fileName) {
        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (destDir == null) return;
        // cmd is used only for the log line; the process receives its arguments as an array.
        String cmd = "cp -R " + filePath + " " + destDir.getAbsolutePath();
        IKLog.d("InKeUtil.insertImageToAlbum():" + cmd);
        Process process = null;
        try {
            // Pass the arguments separately so paths cannot add extra arguments
            process = Runtime.getRuntime().exec(new String[]{"cp", "-R", filePath, destDir.getAbsolutePath()});
            // Blocks the calling thread until cp exits.
            process.waitFor();
        } catch (Exception e) {
            if (process != null) process.destroy();
        }

        // Zero means cp succeeded. The scan targets destDir/fileName, so fileName must match the
        // name of the copied file.
        if (process != null && process.exitValue() == 0) {
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File destFile = new File(destDir, fileName);
            Uri uri = Uri.fromFile(destFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }
}
