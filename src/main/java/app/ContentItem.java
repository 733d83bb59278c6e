/*
 * Plain mutable holder for one entry's texts, link and bitmap.
 */
package app;

import android.graphics.Bitmap;

public class ContentItem {
    public String title;
    public String subtitle;
    public String summary;
    public String link;
    public Bitmap image;
}
