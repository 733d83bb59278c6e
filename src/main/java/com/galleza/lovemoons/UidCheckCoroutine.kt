/*
 * Decides whether the signed-in user may delete a comment and, if so, asks the activity to confirm
 * the deletion. It first compares the comment author's uid, read from the CommentActionListener,
 * with the current user's uid. If they differ, it compares the post owner's uid instead. The
 * companion counters are shared across all instances and stay in 0..127. A decode helper
 * transforms a char array two chars at a time.
 */
package com.galleza.lovemoons

import android.view.View
import o.NestedScrollView
import common.UserManager

class UidCheckCoroutine(
    private val listener: CommentActionListener,
    private val view: View
) {
    suspend operator fun invoke() {
        val entry = state + 47
        counter = entry % 128
        if (entry % 2 == 0) {
            // the counters' parity never selects this branch
            (null as UidCheckCoroutine?)!!.hashCode()
        }
        val step = state + 15
        counter = step % 128
        val authorUid = listener.authorUid
        val currentUser = UserManager.getInstance()
        // A comment's own author reaches the confirmation directly; anyone else gets it only when
        // they own the post the comment sits under.
        if (authorUid != currentUser.getUid()) {
            val branch = counter + 61
            state = branch % 128
            if (branch % 2 != 0) {
                val postUid = TimelinePostActivity.getPost(listener.adapter.`this$0`).uid
                val myUid = UserManager.getInstance().getUid()
                // the counters' parity never selects this branch
                (null as Array<Any>?)!!.size
                if (postUid == myUid) {
                    TimelinePostActivity.confirmDeleteComment(listener.adapter.`this$0`, listener.comment)
                }
            } else {
                val postUid = TimelinePostActivity.getPost(listener.adapter.`this$0`).uid
                if (postUid == UserManager.getInstance().getUid()) {
                    TimelinePostActivity.confirmDeleteComment(listener.adapter.`this$0`, listener.comment)
                }
            }
        } else {
            TimelinePostActivity.confirmDeleteComment(listener.adapter.`this$0`, listener.comment)
        }
    }

    companion object {
        private var state = 0
        private var counter = 1
        private var cA = '\ufdd2'
        private var cB = '\u9184'
        private var cC = '\u3d70'
        private var cD = '\u9857'

        private fun decode(cs: CharArray): String {
            val result = CharArray(cs.size)
            val temp = CharArray(2)
            var i = 0
            val size = cs.size

            while (i < size) {
                val step = counter + 33
                state = step % 128
                temp[0] = cs[i]
                // cs must have an even length, or cs[i + 1] runs past the end on the last pass.
                temp[1] = cs[i + 1]
                // Each pair goes through getNum with the four char keys, and the result is read
                // back out of temp, which is reused on every pass.
                NestedScrollView.getNum(temp, cC, cB, cD, cA)
                result[i] = temp[0]
                result[i + 1] = temp[1]
                i += 2
            }
            // The first decoded char holds the length: if its code is 3, the string is built from
            // result[1] to result[3].
            val decoded = String(result, 1, result[0].code)
            val exit = counter + 119
            state = exit % 128
            if (exit % 2 != 0) {
                // the counters' parity never selects this branch
                45 / 0
            }
            return decoded
        }
    }
}
