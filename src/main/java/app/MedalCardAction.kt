/*
 * Handles a user-medal query result by opening the user info screen when the given user's entry
 * has a card, or the voice card creation screen when it has none.
 */
package app

import o.ApiResult
import android.content.Context

import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.UserMedalBean
import com.galleza.lovemoons.UserMedalList
import com.galleza.lovemoons.voice.VoiceCardCreateActivity

import rx.functions.Action1

internal class MedalCardAction(private val userId:Int, private val context: Context):Action1<Any?>{
    override fun call(t: Any?) {
        onResult(t as ApiResult<UserMedalList>?)
    }

    fun onResult(result: ApiResult<UserMedalList>?) {
        if (result == null || !result.isSuccess()){
            return
        }
        val datas: List<UserMedalBean>? = result.getData()?.list
        if (datas == null || datas.isEmpty()) return
        // A null or failed result, an empty list or no entry for userId opens nothing.
        val userMedal = datas.find { it.getUserId() == userId }
        userMedal?.let {
            if (it.getHasCard()){
                UserInfoActivity.Builder(context, userId).start()
            }else{
                VoiceCardCreateActivity.Builder(context).start()
            }
        }
    }
}
