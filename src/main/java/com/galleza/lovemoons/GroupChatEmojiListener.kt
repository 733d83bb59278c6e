/*
 * Inserts each emoji chosen in the emoji panel into the activity's group chat text field, looking
 * up that field again on every selection.
 */
package com.galleza.lovemoons

import androidx.appcompat.widget.AppCompatEditText
import com.galleza.lovemoons.view.EmojiconView
import com.quavatro.ingkee.common.widget.emoji.model.Emojicon

/**
 * Inserts the selected emoji into the group chat input.
 */
class GroupChatEmojiListener(private val activity: FamilyGroupChatActivity) : EmojiconView.OnEmojiconSelectedListener {

    override fun onEmojiconSelected(emojicon: Emojicon) {
            EmojiconView.insertEmojicon(activity.findViewById<AppCompatEditText>(R.id.groupChatText), emojicon)

    }
}
