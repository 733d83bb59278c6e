package o

import android.content.Context
import android.media.MediaScannerConnection

/** Tells the media scanner about a file that was saved, so that the gallery lists it. */
object SavedFileNotifier {
    fun notifyFileSaved(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
