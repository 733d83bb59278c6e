/*
 * Refreshes the friends list adapter after a load from a Boolean? outcome: null and false change
 * nothing, and true redraws the whole list.
 */
package com.galleza.lovemoons.family.details

import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.SoulMatchListEmptyView

internal class FriendsListUpdater(
        private val adapter: FamilyInviteFriendsChatListDialog.FriendsListAdapter,
        private val dialog: FamilyInviteFriendsChatListDialog,
        private val result: Boolean?,
) {
    fun update() {
        when (result ?: return) {
            true -> {
                // RecyclerView throws if its adapter is notified while it computes layout, so in
                // that case the refresh is posted to the empty view to run after the current pass.
                if (dialog.getRootLayout().findViewById<RecyclerView>(R.id.friendsChatRecyclerview).isComputingLayout) {
                    dialog.getRootLayout().findViewById<SoulMatchListEmptyView>(R.id.friendsChatEmptyView).post {
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
            false -> {}
        }
    }
}
