/*
 * Points a Fresco SimpleDraweeView at an image URL, using the view's tag to remember the last URL
 * so a repeat call with the same URL does nothing. Each load builds an ImageRequest and a new
 * controller that takes over the view's old one. loadThumbnail adds resizing and high priority,
 * and loadBlurImage hands blurring to BlurImageLoader on API 18 and above.
 */
package common;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.network.http.DefaultSubscriber;

import rx.Observable;
import rx.Subscription;

public class FrescoImageLoader {

	public static void loadImage(SimpleDraweeView targetView, String url, ImageRequest.CacheChoice cacheChoice) {
		if (targetView == null)
			return;
		if (TextUtils.isEmpty(url))
			return;

		String oldUrl = (String) targetView.getTag();
		// compareTo serves only as an equality test. The tag is set before the request, so it
		// holds the URL last requested.
		if (oldUrl == null || url.compareTo(oldUrl) != 0) {
			targetView.setTag(url);
			ImageRequest imageRequest =
					ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setCacheChoice(cacheChoice).build();
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
					.setOldController(targetView.getController()).build();
			targetView.setController(draweeController);
		}
	}

	/**
	 * Never returns null. When no BlurImageLoader subscription was made (null view, unchanged URL,
	 * older API, or a null result), it returns a subscription to an empty Observable. This method
	 * never writes the tag itself.
	 */
	public static Subscription loadBlurImage(SimpleDraweeView targetView, String url,
			ImageRequest.CacheChoice cacheChoice, int animal) {
		Subscription result = null;
		if (targetView != null) {
			String oldUrl = (String) targetView.getTag();
			if (url.compareTo(oldUrl == null ? "" : oldUrl) != 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					result = BlurImageLoader.load(targetView, url, animal);
				} else {
					ImageRequest imageRequest =
							ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setCacheChoice(cacheChoice).build();
					PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
					builder.setOldController(targetView.getController());
					PipelineDraweeController draweeController =
							(PipelineDraweeController) builder.setImageRequest(imageRequest).build();
					targetView.setController(draweeController);
				}
			}

		}
		if (result == null) {
			return Observable.empty().subscribe(new DefaultSubscriber("ImageCache updateBlurImageFromNetwork()"));
		}
		return result;
	}

	/**
	 * There are no null checks, so targetView and url must be non-null. A missing tag counts as
	 * "", so an empty url matches it and is skipped.
	 */
	public static void loadThumbnail(SimpleDraweeView targetView, String url, int width, int height,
			ImageRequest.CacheChoice cacheChoice) {
		Object oldUrlTag = targetView.getTag();
		String oldUrl = oldUrlTag == null ? "" : (String) oldUrlTag;
		if (url.compareTo(oldUrl) != 0) {
			targetView.setTag(url);
			ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
					.setLocalThumbnailPreviewsEnabled(true).setCacheChoice(cacheChoice)
					.setResizeOptions(new ResizeOptions(width, height)).setRequestPriority(Priority.HIGH).build();
			DraweeController draweeController =
					Fresco.newDraweeControllerBuilder().setOldController(targetView.getController())
							.setImageRequest(imageRequest).build();
			targetView.setController(draweeController);
		}
	}

}
