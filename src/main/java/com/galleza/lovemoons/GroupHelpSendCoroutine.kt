/*
 * Turns a clicked group-help item's members into OnlineBean entries and opens the group post
 * screen with the item's id, those members and its messages.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.bean.OnlineBean
import com.galleza.lovemoons.http.GroupHelpMessage

class GroupHelpSendCoroutine(
    private val outer: GroupHelpItemClickListener, private val view: View
) {
    suspend fun invokeSuspend() {
        val members = ArrayList<OnlineBean>()
        // Nothing opens when members is null or empty.
        outer.item.members?.let { groupHelpMembers ->
            if (groupHelpMembers.size > 0) {
                // Members are added in their original order, each as its id converted to Int plus
                // its nickname.
                groupHelpMembers.forEach {
                    members.add(
                        OnlineBean(
                            it.id.toInt(),
                            it.nickname
                        )
                    )
                }
                // Nothing opens when the item id is null.
                outer.item.id?.let { id ->
                    // the cast throws a NullPointerException when the item has no messages
                    GroupPostActivity.start(
                        view.context,
                        id,
                        members,
                        outer.item.messages as ArrayList<GroupHelpMessage>
                    )
                }
            }
        }
    }
}
