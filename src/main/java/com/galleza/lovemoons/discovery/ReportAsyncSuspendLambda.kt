package com.galleza.lovemoons.discovery

import common.DiscoveryReporter

internal class ReportAsyncSuspendLambda(
        private val data: List<DiscoveryBehaviorWrapper.DiscoverBehavior>) :
        suspend (DiscoveryReporter) -> Any? {

    override suspend fun invoke(p1: DiscoveryReporter): Any? {
        return p1.report(ReportDiscoveryBehaviorParam(data))
    }
}
