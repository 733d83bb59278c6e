/*
 * Bridges an image pipeline bitmap request into a coroutine. When the request fails or delivers no
 * bitmap, the given continuation resumes with null. Otherwise it resumes with an ImageSpan that
 * wraps a drawable built from a copy of the bitmap.
 */
package o

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.style.ImageSpan as DrawableSpan
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import kotlinx.coroutines.CancellableContinuation

class ImageDataSubscriber(
    private val continuation: CancellableContinuation<Any?>,
    private val cacheKey: String,
    private val targetSize: Int
) : BaseBitmapDataSubscriber() {

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        continuation.resumeWith(Result.success(null))
    }

    override fun onNewResultImpl(bitmap: Bitmap?) {
        if (bitmap == null) {
            continuation.resumeWith(Result.success(null))
        } else {
            val config = bitmap.config
            // The copy is needed because the pipeline may recycle the original bitmap once this
            // callback returns.
            val copiedBitmap = bitmap.copy(config, bitmap.isMutable)
            val drawable = BitmapDrawable(AppContext.getResources(), copiedBitmap)

            // A targetSize of zero or less leaves the drawable's bounds unset.
            targetSize.takeIf { it > 0 }?.let { size ->
                drawable.setBounds(0, 0, size, size)
            }

            val finalDrawable = DrawableSpan(drawable, 2)
            continuation.resumeWith(Result.success(finalDrawable))
        }
    }
}
