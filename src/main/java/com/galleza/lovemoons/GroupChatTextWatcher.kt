/*
 * Watches the group chat input. Submit is enabled only for non-blank text, and text over 140
 * characters is cut after a toast. A single inserted character that matches a decoded trigger
 * string makes the activity request the member list and opens the member dialog on the main
 * thread. The character's start offset is passed to the launcher so the selection callback can
 * delete it later.
 */
package com.galleza.lovemoons

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ToastUtils as ToastHelper

class GroupChatTextWatcher(val activity: FamilyGroupChatActivity) : TextWatcher {

    private companion object {
        /**
         * Key mixed into every decoded character, shared by all watcher instances.
         */
        var urlState = -5825103509126763660L

        // Each character after the first is XORed with its index times the first character and with urlState
        fun decodeString(charArray: CharArray): String {
            if (charArray.isEmpty()) return String(charArray)
            val first = charArray[0]
            val size = charArray.size
            val array = CharArray(size - 1)
            for (i in 1 until size) {
                array[i - 1] = ((charArray[i].code xor i * first.code).toLong() xor urlState).toInt().toChar()
            }
            return String(array)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            activity.findViewById<TextView>(R.id.groupChatSubmit).isEnabled = false
            return
        }
        // Whitespace-only text counts as blank, so it never enables submit.
        if (s.isBlank()) {
            activity.findViewById<TextView>(R.id.groupChatSubmit).isEnabled = false
        } else {
            activity.findViewById<TextView>(R.id.groupChatSubmit).isEnabled = true
            val len = s.length
            if (len > 140) {
                // Detaching stops the delete below from re-entering this method, and the listener
                // is added back afterwards.
                activity.findViewById<AppCompatEditText>(R.id.groupChatText).removeTextChangedListener(this)
                ToastHelper.show(decodeString(charArrayOf()).intern())
                // Keeps the first 140 characters, so a 150-character paste loses its last 10.
                s.delete(140, len)
                activity.findViewById<AppCompatEditText>(R.id.groupChatText).addTextChangedListener(
                    this
                )
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // count is the number of characters inserted at start, so multi-character pastes never
        // trigger the dialog.
        if (count == 1) {
            val text = s?.substring(start, start + 1)
            // A single typed trigger character opens the member list
            if (text == decodeString(charArrayOf()).intern()) {
                FamilyGroupChatActivity.onMemberListRequested(activity)
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    GroupChatMemberDialogLauncher(this@GroupChatTextWatcher, start).show()
                }
            }
        }
    }

}
