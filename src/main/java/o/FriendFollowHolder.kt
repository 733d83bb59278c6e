/*
 * Friend-list view holder that runs the base binding, then sets the follow button from the item's
 * relation. A relation equal to the string computed by the companion's decrypt gets the unfollowed
 * text, the unselected state and a FollowClickListener holding this holder and the item. Any other
 * relation gets the followed text and the selected state. The companion's decrypt builds that
 * string from its arguments.
 */
package o

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.entity.UserFriendEntity

/**
 * 好友列表 holder，包含关注按钮
 */
internal class FriendFollowHolder(itemView: View) : FriendViewHolder(itemView) {

    private val followButton = itemView.findViewById<TextView>(R.id.friendListFollowBtn)

    override fun bind(item: UserFriendEntity) {
        super.bind(item)
        when (item.relation) {
            decrypt(
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                charArrayOf(),
                (-1 - MotionEvent.axisFromString("")).toChar(),
                charArrayOf(),
                charArrayOf()
            ).intern() -> {
                followButton.setText(R.string.user_follow)
                followButton.isSelected = false
                followButton.setOnClickListener(
                    FollowClickListener(
                        this,
                        item
                    )
                )
            }
            else -> {
                followButton.setText(R.string.user_followed)
                followButton.isSelected = true
            }
        }

    }

    private companion object {
        private const val CIPHER_KEY = -7031425992028523841L
        private val cipherMask = 0
        private val cipherSalt = '\u0000'

        /** 还原加密的字符串常量 */
        private fun decrypt(
            offset: Int,
            data: CharArray,
            seed: Char,
            state: CharArray,
            key: CharArray
        ): String {
            if (key.isEmpty()) return "$offset,${seed.code}" // the table is empty: a string made from the arguments
            // The copies keep the writes to key[0] and state[2], and whatever CharCipher.step
            // does, away from the caller's arrays. With non-empty data, state needs at least three
            // entries and key at least four.
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
            stateCopy[2] = stateCopy[2] + offset
            val result = CharArray(data.size)
            for (i in data.indices) {
                CharCipher.step(keyCopy, stateCopy, i)
                // Each output char is the data char XORed with key entry (i + 3) % 4 and the
                // constant terms, then cut to 16 bits by toInt().toChar(). For example, i = 0
                // reads key index 3 and i = 1 reads index 0.
                result[i] = (data[i].code.toLong() xor
                        keyCopy[(i + 3) % 4].code.toLong() xor
                        CIPHER_KEY xor
                        cipherMask.toLong() xor
                        cipherSalt.code.toLong()).toInt().toChar()
            }
            return String(result)
        }

    }

}
