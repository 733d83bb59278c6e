/*
 * Merges gifts from a statistics response into the view model's shared temp list, flags them as
 * tease gifts and posts a copy.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.http.ApiGiftUserStatisticBean
import o.ApiResponse

internal class ReqMessageGiftInfoCallback(private val viewModel: UserInfoViewModel) :
    (ApiResponse<ApiGiftUserStatisticBean>) -> Unit {
    override fun invoke(package_name: ApiResponse<ApiGiftUserStatisticBean>) {
        val gifts = package_name.data?.gift ?: emptyList()
        synchronized(viewModel.temp) {
            // Earlier tease gifts are removed even when none arrive, and nothing is posted in that
            // case.
            viewModel.temp.removeAll { it.isTeaseGift }
            if (gifts.isNotEmpty()) {
                gifts.forEach { it.isTeaseGift = true }
                viewModel.temp.addAll(gifts)
                viewModel.gifts.postValue(viewModel.temp.toList())
            }
        }
    }
}
