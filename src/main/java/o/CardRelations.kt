package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.bean.VoiceCardRelationWapper
import com.galleza.lovemoons.http.VoiceCardRelationListParam
import com.quavatro.ingkee.network.http.RequestExecutor

/** The users who liked the voice card [cardId] of [userId] (api/card/relation/list); null when the request fails. */
fun fetchCardRelations(cardId: Int, userId: Int): LiveData<VoiceCardRelationWapper?> {
    val relations = MutableLiveData<VoiceCardRelationWapper?>()
    val param = VoiceCardRelationListParam().apply {
        card_id = cardId
        author_uid = userId
        count = 20
    }
    RequestExecutor.execute(param, ApiResult(VoiceCardRelationWapper::class.java), null, 0.toByte())
        .subscribe({ relations.postValue(it.result) }, { relations.postValue(null) })
    return relations
}
