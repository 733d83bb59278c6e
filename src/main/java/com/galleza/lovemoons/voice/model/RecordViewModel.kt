package com.galleza.lovemoons.voice.model

import androidx.lifecycle.MutableLiveData
import app.UploadBean
import app.UploadResult
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.voice.http.CreateParam
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.RequestExecutor
import com.quavatro.ingkee.network.http.param.ParamByteEntity
import o.ApiResult
import o.NetRequest
import rx.Observable
import java.io.File

/** A recorded voice card on its way out: the upload of the voice, then the card itself (api/voice_card/add). */
class RecordViewModel : BaseViewModel() {

    /** arg2 holds the upload progress in percent while PROCESS. */
    enum class Status {
        START, PROCESS, SUCCESS, FAILED;

        var arg2: Int = 0
    }

    /** The card being published, posted on each change of its status. */
    val publish: MutableLiveData<VoiceCard> = MutableLiveData()

    @NetRequest.RequestInfo(url = "/api/upload/voice", urlBuilder = PostUrlBuilder::class)
    class VoiceUploadParam : ParamByteEntity()

    class PostUrlBuilder : InkeDefineUrlBuilder() {
        override fun getReqType(): Byte = 1
    }

    /** Uploads the recorded file; the result holds the voice's URL. */
    fun upload(path: String): Observable<UploadResult> {
        val param = VoiceUploadParam().apply { bytes = File(path).readBytes() }
        return RequestExecutor.execute(param, ApiResult(UploadBean::class.java), null, 0.toByte())
            .map { UploadResult(it.data?.takeIf { _ -> it.isSuccess }) }
    }

    fun create(card: VoiceCard) {
        val param = CreateParam().apply {
            drama_id = card.id
            background_id = card.background
            voice_url = card.voice
            duration = card.duration
            pos = card.position
        }
        watch(RequestExecutor.execute(param, ApiResult(Any::class.java), null, 0.toByte()).subscribe({
            card.status = if (it.isSuccess) Status.SUCCESS else Status.FAILED
            publish.postValue(card)
        }, {
            card.status = Status.FAILED
            publish.postValue(card)
        }))
    }
}
