package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.http.AccessTimeBean
import o.ApiResponse

private object WatchMeNumCallback : (ApiResponse<AccessTimeBean>) -> Unit {

    override fun invoke(response: ApiResponse<AccessTimeBean>) {
        // The response is ignored.
    }
}
