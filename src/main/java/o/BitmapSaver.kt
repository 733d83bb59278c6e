/*
 * Saves a bitmap by launching the work on the IO dispatcher in GlobalScope, so no screen's
 * lifecycle cancels it; a null bitmap launches nothing.
 */
package o

import android.annotation.SuppressLint
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@SuppressLint("SimpleDateFormat")
fun saveBitmap(bitmap: Bitmap?) {
    if (bitmap != null) {
        GlobalScope.launch(Dispatchers.IO, block = saveBitmapBlock(bitmap))
    }
}
