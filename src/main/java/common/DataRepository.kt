package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.bean.GetCard
import com.galleza.lovemoons.bean.LikedData
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.http.GetCardParam
import com.galleza.lovemoons.http.VoiceCardRelationListParam
import com.quavatro.ingkee.network.http.RequestExecutor
import o.ApiResult

/** Requests of the "who liked my voice cards" list: its pages (api/card/relation/list) and a liker's card (api/voice_card/get). */
object DataRepository {

    const val PAGE_SIZE = 20

    /** The list screen was opened; nothing is kept about it here. */
    @JvmStatic
    fun onLikedListCreated() {
    }

    /** The page of users who liked my cards starting at [start]; null when the request fails. */
    @JvmStatic
    fun loadLikedList(start: Int, into: MutableLiveData<LikedData> = MutableLiveData()): LiveData<LikedData> {
        val param = VoiceCardRelationListParam().apply {
            author_uid = UserManager.getInstance().uid
            this.start = start
            count = PAGE_SIZE
        }
        RequestExecutor.execute(param, ApiResult(LikedData::class.java), null, 0.toByte())
            .subscribe({ into.postValue(it.result) }, { into.postValue(null) })
        return into
    }

    /** The voice card [cardId]; null when it can't be had. */
    @JvmStatic
    fun loadCard(cardId: Int): LiveData<VoiceCardBean> {
        val card = MutableLiveData<VoiceCardBean>()
        val param = GetCardParam().apply { card_id = cardId }
        RequestExecutor.execute(param, ApiResult(GetCard::class.java), null, 0.toByte())
            .subscribe({ card.postValue(it.result?.takeIf { r -> r.isSuccess }?.data) }, { card.postValue(null) })
        return card
    }
}
