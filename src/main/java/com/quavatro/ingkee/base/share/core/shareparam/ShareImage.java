package com.quavatro.ingkee.base.share.core.shareparam;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The image of a share: a web address or a local file path; once a web image is fetched (o/ShareImageHelper), the
 * local file it was saved to. A bitmap or a resource image is given by none of the tree's shares.
 */
public class ShareImage {
    public final String url;
    private File localFile;
    private Bitmap bitmap;
    private int resId;

    public ShareImage(String url) {
        this.url = url;
    }

    public boolean hasImageUrl() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public String getImageUrl() {
        return url;
    }

    public boolean hasLocalPath() {
        return url != null && !url.isEmpty() && !hasImageUrl();
    }

    public String getLocalPath() {
        return url;
    }

    public boolean isNetImage() {
        return localFile == null && hasImageUrl();
    }

    public String getNetImageUrl() {
        return url;
    }

    public boolean isLocalImage() {
        return getLocalFile() != null;
    }

    public String getLocalImage() {
        File file = getLocalFile();
        return file == null ? null : file.getAbsolutePath();
    }

    public File getLocalFile() {
        return localFile != null ? localFile : (hasLocalPath() ? new File(url) : null);
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public boolean isBitmapImage() {
        return bitmap != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isResImage() {
        return resId != 0;
    }

    public int getResId() {
        return resId;
    }
}
