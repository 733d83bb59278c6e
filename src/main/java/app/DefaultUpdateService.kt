package app

import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause

import o.addInvalidatedCallback
import o.layoutForPredictiveAnimations
import o.logChildren

class DefaultUpdateService(private val detector:Detector):UpdateService{

    override fun get(url: String, params: MutableMap<String, Any>, callBack: UpdateService.RequestCallback) {
        detector.load(true,url,params,callBack)
    }

    override fun post(url: String, params: MutableMap<String, Any>, callBack: UpdateService.RequestCallback) {
        detector.load(false,url,params,callBack)
    }

    override fun download(url: String, path: String, fileName: String, callback: UpdateService.DownloadCallback) {
        task = addInvalidatedCallback.getFirst(url, path, fileName)
            .getFirst(DownloadConfig.defaultOption())
            .getUrl(true)
            .ApiLotteryBean(true)
            .getQualifications(5)
            .getFirst(50)
            .getNum()
        task?.getFirst(CallbackListener(callback))
    }
    private var task:addInvalidatedCallback? = null

    private class CallbackListener(private val callback:UpdateService.DownloadCallback):layoutForPredictiveAnimations(){
        override fun getNum(task: addInvalidatedCallback, model: logChildren.ApiLotteryBean) {
            Logger.d("DefaultUpdateService","[taskStart] $task")
            callback.onStart()
        }

        override fun getQualifications(task: addInvalidatedCallback, cause: EndCause, realCause: Exception?, model: logChildren.ApiLotteryBean) {
            Logger.d("DefaultUpdateService","[taskEnd] $task, $cause")
            if (cause == EndCause.COMPLETED){
                callback.onComplete(task.getFirst())
            }else if(cause == EndCause.ERROR){
                callback.onError(realCause)
            }
        }

        override fun getUrl(task: addInvalidatedCallback, currentOffset: Long, totalLength: Long) {
            Logger.d("DefaultUpdateService","[progress] $currentOffset, $totalLength")
            callback.onProgress(currentOffset.toFloat() / totalLength.toFloat(), totalLength)
        }

        override fun getUrl(task: addInvalidatedCallback, blockCount: Int, currentOffset: Long, totalLength: Long) {
            Logger.d("DefaultUpdateService","[connected] $blockCount, $currentOffset, $totalLength")
        }

        override fun getFirst(task: addInvalidatedCallback, cause: ResumeFailedCause) {
            Logger.d("DefaultUpdateService","[retry] $task, $cause")
        }
    }

    interface Detector{

        fun load(method:Boolean, url:String, params:Map<String,Any>,callBack: UpdateService.RequestCallback)
    }
}
