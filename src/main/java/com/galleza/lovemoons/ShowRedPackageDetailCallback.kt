package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.bean.GroupChatRedPackContent
import o.ContentConverter

class ShowRedPackageDetailCallback(
    private val activity: FamilyGroupChatActivity,
    private val redPackContent: GroupChatRedPackContent
) : (GroupChatBean) -> Unit {

    // Stores the red packet details into the message content and refreshes the chat list.
    override fun invoke(bean: GroupChatBean) {
        val content2 =
            bean.content_2
        content2.redPackContent = redPackContent
        bean.content = ContentConverter.convert(
            content2
        )

        activity.viewModel.forceRefresh()
    }
}
