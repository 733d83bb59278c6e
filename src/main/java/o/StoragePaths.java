/*
 * Builds directory paths for app files. It prefers shared external storage when its state is
 * mounted and otherwise falls back to the app's internal files directory. The package directory is
 * the base plus the package name, the crop directory sits under it, and each returned path ends
 * with a separator.
 */
package o;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    private static String getBaseDir(Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getPackageDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getBaseDir(context));
        sb.append(File.separator);
        sb.append(context.getApplicationInfo().packageName);
        sb.append(File.separator);
        return sb.toString();
    }

    public static String getCropDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getPackageDir(context));
        sb.append(File.separator);
        sb.append("crop");
        sb.append(File.separator);
        return sb.toString();
    }
}
