/*
 * On a failed response, whatever it holds, the adapter's existing items are shown again with the
 * force flag and the fragment's finished flag is set.
 */
package com.galleza.lovemoons.hall

import com.galleza.lovemoons.model.ApiHallRecommendBean
import o.ApiResponse

internal class HallLoadFailCallback(
    private val fragment: HallFragment,
    private val force: Boolean
) : Function1<ApiResponse<ApiHallRecommendBean>, Unit> {
    override operator fun invoke(response: ApiResponse<ApiHallRecommendBean>) {
        run {
            fragment.showList(fragment.adapter.items(), force)
            fragment.finished = true
        }
    }
}
