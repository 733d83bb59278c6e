package common

import com.galleza.lovemoons.discovery.DiscoveryBehaviorWrapper

/** Reports what the user did with a discover list's user (discover/ChatReportTask: a chat opened). */
object DiscoverBehaviorReporter {

    fun report(type: Int, event: String, itemUid: String, position: Int, sourcePage: Int, sourceTab: Int) =
        DiscoveryBehaviorWrapper.enqueueBehaviors(true,
            DiscoveryBehaviorWrapper.DiscoverBehavior(type, event, itemUid, position, sourcePage, sourceTab))
}
