/*
 * Handles a response that may be null: only when it is null, the adapter's current items are shown
 * again with the force flag and loading is marked finished.
 */
package com.galleza.lovemoons.hall

import com.galleza.lovemoons.model.ApiHallRecommendBean
import o.ApiResponse

internal class HallLoadErrorCallback(
    private val fragment: HallFragment,
    private val force: Boolean
    ) : Function1<ApiResponse<ApiHallRecommendBean>?, Unit> {
    override operator fun invoke(it: ApiResponse<ApiHallRecommendBean>?) {
        if (it == null) {
            fragment.showList(fragment.adapter.items(), force)
            fragment.finished = true
        }
        
    }
    
}
