/*
 * Runs SavedFileNotifier for a saved file's path, using the app context; a null file or an empty
 * path does nothing.
 */
package o

import java.io.File

class MediaScanRunnable(
    private val file: File?
) : Runnable {

    override fun run() {
        file?.takeUnless { it.path.isNullOrEmpty() }?.let {
            SavedFileNotifier.notifyFileSaved(AppContextHolder.getContext(), it.path)
        }
    }

}
