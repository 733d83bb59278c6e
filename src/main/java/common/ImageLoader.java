/*
 * Loads an image URL into a Fresco view through the image host, or shows a resource placeholder
 * when the URL is empty.
 */
package common;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageLoader {

    public static void loadImage(String urlString, SimpleDraweeView view) {
        loadImage(urlString, view, 0);
    }

    public static void loadImage(String urlString, SimpleDraweeView view, int res) {
        if (StringUtils.isEmpty(urlString)) {
            // A res of zero or less leaves the view unchanged when the URL is empty.
            if (res > 0) {
                view.setImageURI(Uri.parse("res://app.example/" + res));
            }
        } else {
            FrescoImageLoader.loadImage(view, o.ImageUrls.withImageHost(urlString), ImageRequest.CacheChoice.DEFAULT);
        }
    }
}
