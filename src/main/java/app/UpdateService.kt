package app

import java.io.File

/**
 * The update's network: the update check's request (get or post, answered as text) and the download of
 * a package to a folder. DefaultUpdateService is the app's.
 */
interface UpdateService {

    fun get(url: String, params: MutableMap<String, Any>, callBack: RequestCallback)

    fun post(url: String, params: MutableMap<String, Any>, callBack: RequestCallback)

    fun download(url: String, path: String, fileName: String, callback: DownloadCallback)

    fun cancelDownload()

    interface RequestCallback {

        fun onSuccess(result: String)

        fun onFailure(e: Throwable)
    }

    interface DownloadCallback {

        fun onStart()

        fun onProgress(progress: Float, total: Long)

        fun onComplete(file: File?)

        fun onError(e: Throwable?)
    }
}
