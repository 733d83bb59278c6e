package o

import androidx.lifecycle.MutableLiveData

/**
 * The state of the file downloads that o/DownloadFunc starts: its callbacks (DownloadFuncCallback, SubscribeLogAction,
 * PostValueAction) post each url's progress in percent, or its failure.
 */
object DownloadHelper {

    @JvmField
    val downloadState = MutableLiveData<DownloadState>()

    /** The download of [url] failed before its callback could tell why. */
    fun onDownloadFailed(url: String) {
        downloadState.postValue(DownloadState.failed(url, null))
    }

    /** One step of the download of [url]: its [progress] (0..100), or -1 with the [error] when it failed. */
    class DownloadState private constructor(val url: String, val progress: Int, val error: String?) {
        companion object {
            fun progress(url: String, progress: Int) = DownloadState(url, progress, null)

            fun failed(url: String, error: String?) = DownloadState(url, -1, error)
        }
    }
}
