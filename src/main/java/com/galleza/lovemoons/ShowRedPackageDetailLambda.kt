/*
 * Handles a chosen red-packet content by asking the activity's message strategy to fetch the
 * detail for the captured message id through a callback holding the activity and content.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatRedPackContent
import o.fetchRedPackageDetail

internal class ShowRedPackageDetailLambda(
    private val activity: FamilyGroupChatActivity,
    private val message: GroupChatBean
) : Function1<GroupChatRedPackContent, Unit> {

    override fun invoke(content: GroupChatRedPackContent) {
        // Step of the untyped call path; an odd value ends in a null dereference
        val entryStep = stateA + 43
        stateB = entryStep % 128
        stateB = (stateA + 97) % 128
        // Without a messageStrategy the fetch is skipped.
        activity.viewModel.messageStrategy?.let {
            it.fetchRedPackageDetail(message.msgId, ShowRedPackageDetailCallback(activity, content))
        }
        // Each call moves stateA by 80 mod 128; starting at 1 it stays odd, so entryStep stays
        // even.
        stateA = (stateB + 111) % 128
        if (entryStep % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var stateA: Int = 1

        private var stateB: Int = 0
    }
}
