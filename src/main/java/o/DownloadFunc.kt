/*
 * Wraps a download as an Rx function that takes a ReqDonwloadParam and emits the target file's
 * path on success or an empty string otherwise. FileDownloader runs the download, and
 * SubscribeLogAction and PostValueAction report start and completion. On error, the failure is
 * logged and passed to DownloadHelper, and the stored DownloadRecords entry for url replaces it.
 * All callbacks update the companion's shared mod-128 counters.
 */
package o

import o.AppContextHolder as GlobalContext
import android.text.TextUtils

import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.download.NetworkService
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam

import java.io.File

import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

internal class DownloadFunc(val cached: Boolean, val url: String, private val targetFile: File) : Func1<Any?, Any?> {
    /**
     * Casts its input to ReqDonwloadParam, so any other argument fails with ClassCastException
     * before a download starts.
     */
    override fun call(downloadParam: Any?): Observable<out String> {
        return download(downloadParam as ReqDonwloadParam)
    }

    fun download(param: ReqDonwloadParam): Observable<out String> {
        // The download is skipped only when the policy asks for a network check and the service is
        // not running; the empty string emitted then matches what the final map gives for a failed
        // task.
        if (DownloadPolicy.isNetworkCheckRequired() && !NetworkService.isServiceRunning(
                GlobalContext.getContext()
            )) {
            return Observable.just("")
        }

        val downloader = FileDownloader
            .getInstance()

        // Order matters: onErrorReturn comes after doOnError, so a failure is first logged and
        // reported, and only then replaced by the record found for url.
        return downloader
            .download(param, DownloadFuncCallback(this))
            .doOnSubscribe(SubscribeLogAction(this))
            .doOnCompleted(PostValueAction(url, cached))
            .doOnError (object : Action1<Throwable> {
                override fun call(error: Throwable) {
                    lastCursor = (91 + cursor) % 128
                    logError(error)
                    lastCursor = (33 + cursor) % 128
                }

                fun logError(e: Throwable) {
                    IKLog.d(
                        decode(intArrayOf(), 25 - TextUtils.indexOf("", '0', 0, 0)).intern() + e.message
                    )
                    DownloadHelper.onDownloadFailed(url)
                    cursor = (93 + lastCursor) % 128
                }

                // Decodes pairs of ints into four-char blocks run through the block cipher.
                private fun decode(input:IntArray,length:Int) :String{
                    // Reads each pair of ints as four 16-bit chars, high half first, and runs the
                    // block through BlockCipher with a copy of table. It writes the block at twice
                    // the pair index and finally cuts the string to length.
                    val next = 103 + lastCursor
                    cursor = next % 128
                    val block = CharArray(4)
                    val dst : CharArray
                    val k : IntArray
                    var i : Int
                    if(next % 2 == 0){
                        dst= CharArray(input.size / 1)
                        k = table.clone()
                        i = 1
                    }else{
                        dst= CharArray(input.size.times( 2))
                        k = table.clone()
                        i = 0
                    }
                    while (i < input.size) {
                        block[0] = (input[i]).ushr(16).toChar()
                        block[1] = input[i].toChar()
                        block[2] = (input[i.plus( 1)]).ushr(16).toChar()
                        block[3] = input[i.plus( 1)].toChar()
                        BlockCipher.process(block, k, false)
                        val j = i.shl(1)
                        dst[j] = block[0]
                        dst[j + (1)] = block[1]
                        dst[j + (2)] = block[2]
                        dst[j + (3)] = block[3]
                        i += 2
                    }
                    val result = String(dst, 0, length)
                    val last = 115 + cursor
                    lastCursor = last % 128
                    if (last % 2 != 0) throw NullPointerException()
                    return result
                }
            })
            .onErrorReturn( object :Func1<Throwable, DownloadTask?>{
                override fun call(error: Throwable): DownloadTask? {
                    return DownloadRecords.getInstance().find(url)
                }

            })
            .map {
                // A null task (no record for url) and an unsuccessful one both map to an empty
                // string.
                if (it != null && it.isSuccess) targetFile.absolutePath else ""
            }
    }

    companion object {
        private var lastCursor:Int =0
        private var cursor:Int =1
        private var table:IntArray = intArrayOf()
    }
}
