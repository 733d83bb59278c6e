/*
 * Fetches and decodes an image with Fresco, saves it as a PNG in the directory from
 * StorageDirs.getNewImageDir, and reports the saved path through an RxJava Observable.
 * downloadImage prepares the request and strips the file extension, and ImageSubscribe passes the
 * Fresco data source callbacks on to the subscriber.
 */
package common;

import o.AppContext;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class ImageDownloader {

	public static Observable<String> downloadImage(String url, String fileName, int width, int height) {

		// An empty url or fileName gives an Observable that completes with no item.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
			return Observable.empty();
		}

		ImageRequestBuilder request =
				ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true);

		if (width > 0 && height > 0) {
			request.setResizeOptions(ResizeOptions.forDimensions(width, height));
		}

		// The fetch is requested here, when downloadImage runs, not when the Observable is
		// subscribed.
		DataSource<CloseableReference<CloseableImage>> dataSource =
				Fresco.getImagePipeline().fetchDecodedImage(request.build(), AppContext.get());
		String imageName = fileName;
		// Cuts at the last dot: "cover.v2.jpg" becomes "cover.v2", and the file is saved under
		// that name with no extension.
		if (fileName.contains(".")) {
			int position = fileName.lastIndexOf(".");
			imageName = fileName.substring(0, position);
		}

		return Observable.create(new ImageSubscribe(dataSource, imageName));
	}

	static class ImageSubscribe implements Observable.OnSubscribe<String> {

		private String fileName;

		private DataSource<CloseableReference<CloseableImage>> source;

		ImageSubscribe(DataSource<CloseableReference<CloseableImage>> source, String fileName) {
			this.source = source;
			this.fileName = fileName;
		}

		@Override public void call(Subscriber<? super String> subscriber) {

			BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
				@Override public void onNewResultImpl(Bitmap bitmap) {
					// mkdir creates only the last directory level.
					File file = new File(StorageDirs.getNewImageDir());
					if (!file.exists()) {
						file.mkdir();
					}

					File output = new File(file, fileName);
					// An existing file is not overwritten; the subscriber then completes without
					// receiving a path.
					if (!output.exists()) {
						try {
							FileOutputStream fos = new FileOutputStream(output);
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.flush();
							fos.close();
							subscriber.onNext(output.getAbsolutePath());
							subscriber.onCompleted();
						} catch (IOException e) {
							e.printStackTrace();
							subscriber.onError(e);
						}
					} else {
						subscriber.onCompleted();
					}
				}

				@Override public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
					subscriber.onError(dataSource.getFailureCause());
				}
			};

			// CallerThreadExecutor runs the callbacks on the thread that delivers the result, so
			// the file write happens there.
			source.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
		}
	}

}
