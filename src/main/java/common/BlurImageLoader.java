/*
 * Loads a URL into a Fresco view through a box-blur postprocessor and installs a new controller
 * for it.
 */
package common;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/** Shows an image blurred (FrescoImageLoader.loadBlurImage): the view's tag keeps the URL, radius is the blur radius. */
public class BlurImageLoader {

    public static Subscription load(SimpleDraweeView targetView, String url, int radius) {
        targetView.setTag(url);
        // A radius below 1 is raised to 1, so 0 or a negative value still builds a valid blur.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(Math.max(radius, 1))).build();
        // Passing the view's old controller lets Fresco reuse it rather than build a new one.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(targetView.getController()).setImageRequest(request).build();
        targetView.setController(controller);
        // Fresco drives the load, so the returned subscription has nothing to cancel.
        return Subscriptions.empty();
    }
}
