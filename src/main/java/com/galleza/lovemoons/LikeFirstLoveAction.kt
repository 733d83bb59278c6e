/*
 * Response callback that ignores the like response's contents and marks the owning request task's
 * love state as first loved.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.LikeRequestResult
import o.ApiResponse

internal class LikeFirstLoveAction(val owner: CardActivity.LikeClickListener.LikeRequestTask) :
    (ApiResponse<LikeRequestResult>) -> Unit {
    override fun invoke(response: ApiResponse<LikeRequestResult>) {
        CardActivity.LikeClickListener.LikeRequestTask.accessLoveState(owner).setFirstLoved(true)
    }
}
