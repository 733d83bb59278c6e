/*
 * Carries out update-check requests and file downloads. get and post hand the request to the
 * injected Detector, passing true for GET and false for POST. download builds an okdownload
 * DownloadTask and enqueues it with a listener that relays its events to the caller's
 * DownloadCallback. The last task built is kept so cancelDownload can stop it, and cancelDownload
 * before any download does nothing.
 */
package app

import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import o.Logger

class DefaultUpdateService(private val detector:Detector):UpdateService{

    override fun get(url: String, params: MutableMap<String, Any>, callBack: UpdateService.RequestCallback) {
        detector.load(true,url,params,callBack)
    }

    override fun post(url: String, params: MutableMap<String, Any>, callBack: UpdateService.RequestCallback) {
        detector.load(false,url,params,callBack)
    }

    override fun download(url: String, path: String, fileName: String, callback: UpdateService.DownloadCallback) {
        // Each call replaces the stored task, so cancelDownload only reaches the most recent
        // download. Callbacks run on the UI thread, an already completed file is passed on without
        // downloading again, up to five connections are used, and progress is reported at most
        // every 50 ms.
        task = DownloadTask.Builder(url, path, fileName)
            .setHeaderMapFields(DownloadConfig.defaultOption())
            .setAutoCallbackToUIThread(true)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(5)
            .setMinIntervalMillisCallbackProcess(50)
            .build()
        task?.enqueue(CallbackListener(callback))
    }
    private var task:DownloadTask? = null

    override fun cancelDownload() {
        task?.cancel()
    }

    private class CallbackListener(private val callback:UpdateService.DownloadCallback):DownloadListener1(){
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            Logger.d("DefaultUpdateService","[taskStart] $task")
            callback.onStart()
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
            Logger.d("DefaultUpdateService","[taskEnd] $task, $cause")
            // Only COMPLETED and ERROR reach the callback; other end causes, such as a cancel, are
            // only logged.
            if (cause == EndCause.COMPLETED){
                callback.onComplete(task.file)
            }else if(cause == EndCause.ERROR){
                callback.onError(realCause)
            }
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            Logger.d("DefaultUpdateService","[progress] $currentOffset, $totalLength")
            // Progress is the fraction already downloaded, so 25 of 100 bytes gives 0.25.
            callback.onProgress(currentOffset.toFloat() / totalLength.toFloat(), totalLength)
        }

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            Logger.d("DefaultUpdateService","[connected] $blockCount, $currentOffset, $totalLength")
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            Logger.d("DefaultUpdateService","[retry] $task, $cause")
        }
    }

    interface Detector{

        /**
         * method is true for GET and false for POST.
         */
        fun load(method:Boolean, url:String, params:Map<String,Any>,callBack: UpdateService.RequestCallback)
    }
}
