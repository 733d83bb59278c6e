package com.quavatro.meelivevideo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * Stand-in for the video engine's effect-resource helper (com.quavatro.meelivevideo.IKCVAssetsHelper, in no
 * registry): copies named files out of the app's assets into a folder, and names the folder the effects read.
 */
public final class IKCVAssetsHelper {
    private IKCVAssetsHelper() {
    }

    /** The folder the effect resources are read from (inside the app's files). */
    public static String pathResource(Context context) {
        return new File(context.getFilesDir(), "ikcv").getAbsolutePath();
    }

    /** Copies each named asset into [targetDir]; false when one of them is missing or can't be written. */
    public static boolean copyResources(Context context, String[] names, String targetDir) {
        File dir = new File(targetDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        for (String name : names) {
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(new File(dir, name))) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }
}
