/*
 * Handles a gift statistics response by dropping the non-tease gifts from the view model's temp
 * list, putting the returned gifts at its front and posting a copy; the lock on temp keeps these
 * steps together.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.http.ApiGiftUserStatisticBean
import o.ApiResponse

internal class GiftInfoHandler(private val viewModel: UserInfoViewModel)
    : Function1<ApiResponse<ApiGiftUserStatisticBean>, Unit> {

    /**
     * 当服务器没有回传特定拥有的礼物时，gifts 可能会为 null
     */
    override fun invoke(response: ApiResponse<ApiGiftUserStatisticBean>) {
        val gifts = response.data?.gift ?: emptyList()
        synchronized(viewModel.temp) {
            viewModel.temp.removeAll(NonTeaseGiftFilter)
            if (gifts.isNotEmpty()) {
                viewModel.temp.addAll(0, gifts)
                viewModel.gifts.postValue(viewModel.temp.toList())
            }
        }
    }
}
