package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.view.GroupChatGiftBubbleView
import common.DataObserver

/**
 * Shows incoming group chat gifts in the bubble view and passes them on to the activity.
 */
class GroupChatBeanObserver<T>(private val activity: FamilyGroupChatActivity) :
    DataObserver<T> {
    override fun onDataChanged(t: T?) {

        bindBean(t as GroupChatBean?)

    }

    fun bindBean(bean: GroupChatBean?) {

        if (bean == null) return

        activity.findViewById<GroupChatGiftBubbleView>(R.id.chatListGiftBubble).showGift(bean)

        FamilyGroupChatActivity.handleGroupChat(activity,bean)

    }
}
