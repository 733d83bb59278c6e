/*
 * Follows the author of the post whose page is open. It builds a FollowParam with the shown user's
 * uid, runs the request on the IO dispatcher and waits for its first answer. Then it reports a
 * single true or false to FollowResultListener, back on the caller's dispatcher.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.http.FollowParam
import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.network.http.RequestExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ApiResult

/** The follow button of a post's page: follows the post's author, then [FollowResultListener] shows it. */
internal class FollowDialogAction(val owner: FollowClickListener, val view: View) {

    suspend operator fun invoke() {
        val param = FollowParam().apply { id = owner.activity.user.uid }
        // The IO dispatcher is needed because toBlocking blocks the thread it runs on.
        val result = withContext(Dispatchers.IO) {
            // A thrown error becomes null through runCatching, and an empty stream becomes null
            // through firstOrDefault.
            runCatching { RequestExecutor.execute(param, ApiResult(BaseModel::class.java), null, 0.toByte()).toBlocking().firstOrDefault(null) }.getOrNull()
        }
        // Only a non-null result whose isSuccess is true counts as followed; any failure or empty
        // answer reports false.
        FollowResultListener<Boolean>(this).onResult(result?.isSuccess == true)
    }
}
