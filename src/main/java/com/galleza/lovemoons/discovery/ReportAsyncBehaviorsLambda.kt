package com.galleza.lovemoons.discovery

import o.ApiResponse

internal class ReportAsyncBehaviorsLambda(
        private val data: List<DiscoveryBehaviorWrapper.DiscoverBehavior>) :
        Function1<ApiResponse<out Any?>?, Unit> {

    override fun invoke(p1: ApiResponse<out Any?>?) {
        // A missing response or a non-zero code hands the behaviors back to the wrapper
        if ((p1?.code ?: -1) != 0) {
            DiscoveryBehaviorWrapper.enqueueBehaviors(false, *data.toTypedArray())
        }
    }
}
