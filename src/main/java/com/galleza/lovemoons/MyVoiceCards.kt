package com.galleza.lovemoons

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.VoiceCardMapper
import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.http.PosListData
import com.galleza.lovemoons.http.VoiceCardListDeleteParam
import com.galleza.lovemoons.http.VoiceCardListParam
import com.galleza.lovemoons.http.VoiceCardListUpdatePosParam
import com.galleza.lovemoons.http.VoiceCardRecommendParam
import com.galleza.lovemoons.repository.user.strategy.UserCardResponse
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.network.http.RequestExecutor
import com.quavatro.ingkee.network.http.param.ParamEntity
import common.UserManager
import helpers.toEntity
import o.ApiResult
import o.ToastUtils
import rx.android.schedulers.AndroidSchedulers

/**
 * The signed-in user's own voice cards: the list (api/voice_card/list) opened from the mine page in CardActivity,
 * where each card's sheet (CartActionDialog) makes it the default one - recommended (api/voice_card/set_hot) and
 * moved to the front (api/voice_card/update_pos) - or deletes it (api/voice_card/delete).
 */
object MyVoiceCards {

    /** The cards of [uid] in their order; null when the request fails. */
    fun load(uid: Int, done: (List<VoiceCardBean>?) -> Unit) {
        val param = VoiceCardListParam().apply { user_id = uid }
        RequestExecutor.execute(param, ApiResult(UserCardResponse::class.java), null, 0.toByte())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                done(result.result?.takeIf { result.isSuccess }?.data?.cards
                    ?.sortedBy { it.position }?.map { VoiceCardMapper.toVoiceCardBean(it.toEntity()) })
            }, { done(null) })
    }

    /** Opens my cards, editable; with none yet, the recorder of a new one. */
    fun open(context: Context) {
        load(UserManager.getInstance().uid) { cards ->
            when {
                cards == null -> ToastUtils.show(context, context.getString(R.string.my_card_failed))
                cards.isEmpty() -> VoiceCardCreateActivity.Builder(context).start()
                else -> CardActivity.Launcher(context, cards.size, *cards.toTypedArray(), editable = true).start()
            }
        }
    }

    /** The sheet for [card] over [activity]; [shown] gets my cards as the server then holds them. */
    fun manage(activity: FragmentActivity, card: VoiceCardBean, cards: List<VoiceCardBean>, shown: (List<VoiceCardBean>) -> Unit) {
        CartActionDialog(activity) { action ->
            when (action) {
                1 -> send(activity, VoiceCardRecommendParam().apply { card_id = card.id }) {
                    val order = listOf(card) + cards.filter { it.id != card.id }
                    send(activity, VoiceCardListUpdatePosParam().apply {
                        pos_infos = order.mapIndexed { pos, it -> PosListData(it.id, pos) }
                    }) { reload(activity, shown) }
                }
                2 -> send(activity, VoiceCardListDeleteParam().apply { ids = listOf(card.id) }) { reload(activity, shown) }
            }
        }.show()
    }

    private fun reload(context: Context, shown: (List<VoiceCardBean>) -> Unit) {
        load(UserManager.getInstance().uid) { cards ->
            if (cards == null) ToastUtils.show(context, context.getString(R.string.my_card_failed)) else shown(cards)
        }
    }

    private fun send(context: Context, param: ParamEntity, then: () -> Unit) {
        RequestExecutor.execute(param, ApiResult(BaseModel::class.java), null, 0.toByte())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.isSuccess) then() else ToastUtils.show(context, it.message ?: context.getString(R.string.my_card_failed)) },
                { ToastUtils.show(context, context.getString(R.string.my_card_failed)) })
    }
}
