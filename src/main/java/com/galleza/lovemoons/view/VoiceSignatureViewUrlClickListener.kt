/*
 * Handles clicks on a VoiceSignatureView's like control by launching a main-thread coroutine that
 * is passed to bindTo with the clicked view. If the view is already liked, it shows a toast whose
 * text comes from the companion's table decoder. Otherwise it sends a like request for the view's
 * uid and, on success, marks the view as liked with the count raised by one.
 */
package com.galleza.lovemoons.view

import android.view.View
import android.widget.ExpandableListView
import com.galleza.lovemoons.http.UserLikeBean
import o.UserApi
import o.request
import util.bindTo
import util.isFastClick
import o.ToastUtils.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VoiceSignatureViewUrlClickListener(private val view: VoiceSignatureView,
                                         private val liked: Boolean,
                                         private val bean: UserLikeBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // A click that isFastClick flags is dropped before any coroutine or request starts.
        if (v.isFastClick()) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            if (liked) {
                showToast(decodeWithTable(byteArrayOf(), null, null,
                        126 - ExpandableListView.getPackedPositionChild(0L)).intern())
            } else {
                view.request(UserApi::class.java,
                        { getLike(view.uid) },
                        {
                            // The new total comes from the bean captured when the listener was
                            // built, so a total of 5 becomes 6, regardless of later updates.
                            view.updateLike(UserLikeBean(1, bean.total + 1))
                        })
            }
        }.bindTo(v)
    }

    companion object {
        /**
         * Subtracted from the code of every character looked up in the table.
         */
        private var decodeOffset: Int = 0xc7
        private var decodeTable: CharArray = charArrayOf()
        private var byteInput: Boolean = true
        private var charInput: Boolean = true

        // Reads the encoded indices back to front and maps each one through the table.
        private fun decodeWithTable(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, shift: Int): String {
            val table = decodeTable
            val offset = decodeOffset
            // The byte branch runs whenever byteInput is set, whatever charInput is; the char
            // branch runs only when byteInput is cleared and charInput is set, and otherwise the
            // int branch runs.
            if (!byteInput) {
                if (charInput) {
                    val length = chars!!.size
                    val result = CharArray(length)
                    for (index in 0 until length) {
                        result[index] = (table[chars[length - 1 - index].code - shift].code - offset).toChar()
                    }
                    return String(result)
                }
                val length = ints!!.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    result[index] = (table[ints[length - 1 - index] - shift].code - offset).toChar()
                }
                return String(result)
            }
            val length = bytes!!.size
            val result = CharArray(length)
            for (index in 0 until length) {
                // Unlike the other branches, the shift is added here rather than subtracted; with
                // three bytes, output index 0 reads byte 2.
                result[index] = (table[bytes[length - 1 - index] + shift].code - offset).toChar()
            }
            return String(result)
        }
    }
}
