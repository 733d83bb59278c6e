package util

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.text.style.ImageSpan
import android.util.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ImageLoader

/** The picture at this URL (o/ImageLoader downloads it) as an ImageSpan [size] px square; null when it can't be had. */
suspend fun String.asImageSpan(size: Int): ImageSpan? = withContext(Dispatchers.IO) {
    ImageLoader.downloadBitmap(this@asImageSpan, true, Pair(size, size))?.let { bitmap ->
        ImageSpan(BitmapDrawable(Resources.getSystem(), bitmap).apply { setBounds(0, 0, size, size) })
    }
}
