package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** Hands a downloaded package to the system installer. */
public final class ApkUtils {

    /** The authority of the app's FileProvider for downloaded packages (AndroidManifest.xml). */
    public static final String FILE_PROVIDER = "com.galleza.lovemoons.updatefileprovider";

    private ApkUtils() {
    }

    /** Starts the installer on the file; IOException when the file's path can't be read. */
    public static boolean isApkValid(Context context, File file) throws IOException {
        File apk = file.getCanonicalFile();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
