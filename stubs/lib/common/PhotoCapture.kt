package common

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import java.io.File

/*
 * Stand-in for the app's camera capture (common.PhotoCapture, missing from the tree; its camera, androidx.camera, is
 * not served here and a device camera does not exist under Robolectric). takePhoto "takes" a photo: it saves a plain
 * one-colour JPEG at the given path, as the camera would save the shot, and hands the path to the callback.
 * Only the member the app calls.
 */
object PhotoCapture {

    /** Takes a photo into [path]; [callback] gets the path, or null when no photo could be saved. */
    @Suppress("UNUSED_PARAMETER")
    fun takePhoto(activity: Activity?, path: String, crop: Boolean, ratio: Float, callback: (String?) -> Unit) {
        if (activity == null || activity.isFinishing) return callback(null)
        val saved = try {
            val file = File(path)
            file.parentFile?.mkdirs()
            val shot = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            file.outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.length() > 0
        } catch (e: Exception) {
            false
        }
        callback(if (saved) path else null)
    }
}
