/*
 * Holds a list of discovery behaviors and, when invoked with a reporter, uploads them through that
 * reporter's uploadBehavior.
 */
package com.galleza.lovemoons.discovery

import o.BehaviorUploadApi as DiscoveryReporter

internal class ReportAsyncSuspendLambda(
        private val data: List<DiscoveryBehaviorWrapper.DiscoverBehavior>) :
        suspend (DiscoveryReporter) -> Any? {

    override suspend fun invoke(p1: DiscoveryReporter): Any? {
        // Returns whatever the upload yields, untouched.
        return p1.uploadBehavior(ReportDiscoveryBehaviorParam(data))
    }
}
