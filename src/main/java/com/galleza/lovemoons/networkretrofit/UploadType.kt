package com.galleza.lovemoons.networkretrofit

import app.UploadBean
import app.UploadResult
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.RequestExecutor
import com.quavatro.ingkee.network.http.param.ParamByteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.ApiResult
import o.NetRequest
import java.io.File

/**
 * What a file is uploaded as: a photo or a video. The upload server answers each file with its URL
 * ([UploadResult.getData]); several files go one after the other ([UploadMultiFile]).
 */
enum class UploadType {
    IMAGE,
    VIDEO;

    @NetRequest.RequestInfo(url = "/api/upload/image", urlBuilder = PostUrlBuilder::class)
    class ImageUploadParam : ParamByteEntity()

    @NetRequest.RequestInfo(url = "/api/upload/video", urlBuilder = PostUrlBuilder::class)
    class VideoUploadParam : ParamByteEntity()

    class PostUrlBuilder : InkeDefineUrlBuilder() {
        override fun getReqType(): Byte = 1
    }

    /** Uploads [path] on the calling thread; [listener] hears the bytes sent (written, total, percent, speed). */
    fun uploadSync(path: String, listener: ((Long, Long, Float, Long) -> Unit)?): UploadResult? {
        return try {
            val file = File(path)
            val param = if (this == IMAGE) ImageUploadParam() else VideoUploadParam()
            param.bytes = file.readBytes()
            val resp = RequestExecutor.execute(param, ApiResult(UploadBean::class.java), null, 0.toByte()).toBlocking().first()
            listener?.invoke(file.length(), file.length(), 100f, 0L)
            UploadResult(resp.data?.takeIf { resp.isSuccess })
        } catch (e: Exception) {
            UploadResult(null).apply { setError(e) }
        }
    }

    /** Uploads [path] and hands its result to [callback]. */
    fun uploadNext(path: String, callback: (UploadResult) -> Unit, listener: (Long, Long, Float, Long) -> Unit) {
        callback(uploadSync(path, listener) ?: UploadResult(null))
    }

    /** Uploads [paths] one after the other off the main thread; [success] and [listener] hear them on the main thread. */
    fun uploadMultiFile(success: (List<UploadResult>) -> Unit, listener: ((Long, Long, Float, Long) -> Unit)?, vararg paths: String): Job {
        val onMain = listener?.let { l -> { sent: Long, total: Long, percent: Float, speed: Long ->
            GlobalScope.launch(Dispatchers.Main) { l(sent, total, percent, speed) }
            Unit
        } }
        return GlobalScope.launch(Dispatchers.IO) {
            UploadMultiFile(this@UploadType, paths.toList(), onMain, success).start()
        }
    }
}
