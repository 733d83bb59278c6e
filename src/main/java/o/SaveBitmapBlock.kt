package o

import android.graphics.Bitmap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/** The work of [saveBitmap]: the bitmap goes into the system gallery under a time-stamped name. */
fun saveBitmapBlock(bitmap: Bitmap): suspend CoroutineScope.() -> Unit = {
    val name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"
    val saved = support.MediaSaver.saveBitmap(AppContextHolder.getContext(), bitmap, name)
    com.quavatro.ingkee.logger.IKLog.i("save bitmap $name: $saved")
}
