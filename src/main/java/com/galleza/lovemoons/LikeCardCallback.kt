/*
 * Handles the reply to liking a voice card: if the heart-beat flag is false and both users like
 * each other, it opens BothLikeActivity for the card and sends another likeCard request.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.VoiceCardFeedBean
import com.galleza.lovemoons.http.LikeCardBean
import o.ApiResponse
import o.CardLikeRepository
import o.request

internal class LikeCardCallback(private val fragment: VoiceCardFeedItemFragment, val data: VoiceCardFeedBean) : (ApiResponse<LikeCardBean?>) -> Unit {
    override fun invoke(t: ApiResponse<LikeCardBean?>) {
        // Handling stops if the data or the flag is null, or if the flag is true.
        val hasWechat = t.data?.isHeartBeatPlayed ?: return
        if (hasWechat) {
            return
        }
        //否则检查是否互相喜欢
        val isLikeEach = t.data?.isLikeEach ?: return
        if (isLikeEach) {
            BothLikeActivity.start(fragment.activity, data)
            fragment.request(CardLikeRepository::class.java, {
                // A null uid is sent as 0.
                likeCard(data.uid ?: 0)
            }, errorHandler = {

            })
        }
    }

}
