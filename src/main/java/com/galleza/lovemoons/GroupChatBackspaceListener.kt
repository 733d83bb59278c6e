/*
 * Forwards emoji-keyboard backspace presses to the group chat text field found by its view id.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.view.EmojiconView

class GroupChatBackspaceListener(private val activity: FamilyGroupChatActivity) :
    EmojiconView.OnBackspaceListener {
    override fun onBackspace() {
        EmojiconView.backspace(activity.findViewById(R.id.groupChatText))
    }
}
