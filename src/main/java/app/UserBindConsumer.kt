/*
 * Takes a callback result and fills a conversation row's avatar and name from the user it carries.
 * onResult casts the response and hands it to bindUser, which reaches the row's views through the
 * owning UserBindCoroutine's holder. When the formatted nickname is blank, the name falls back to
 * a decoded two-character prefix followed by the user's uid.
 */
package app

import o.BlockCipher
import o.SerialWorker.ResultCallback
import util.AvatarHelper as AppUtils
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView

class UserBindConsumer(private val owner: UserBindCoroutine) : ResultCallback<Any?> {

    fun bindUser(wrapper: UserModelWrapper?) {
        // A null wrapper leaves the avatar and name untouched.
        wrapper ?: return

        val user = wrapper.user
        val avatar = owner.holder.itemView.findViewById<SafetySimpleDraweeView>(R.id.chatListAvatar)
        AppUtils.loadAvatar(
                avatar,
                user.portrait,
                user.gender,
                true
        )

        val nameValue = AppUtils
                .formatNick(user.nick)
                .takeIf {
                    it.isNotBlank()
                } ?: decodeString(
                data = intArrayOf(),
                length = 2
        ) + user.uid

        owner.holder.itemView.findViewById<TextView>(R.id.chatListName).text = nameValue
    }

    override fun onResult(response: Any?) {
        // A null response is ignored in bindUser. A non-null object that is not a UserModelWrapper
        // throws ClassCastException here.
        bindUser(response as UserModelWrapper?)
    }

    private companion object {
        private val decodeKeys = intArrayOf()

        // Decodes an encoded string constant: each pair of ints holds four chars
        private fun decodeString(
                data: IntArray,
                length: Int
        ): String {
            // Each pair of ints yields four chars, so the buffer holds twice data.size chars. Only
            // the first length chars are returned.
            val outString = CharArray(data.size shl 1)
            var outIndex = 0
            // Working on a copy keeps any change BlockCipher.process makes to the keys from
            // carrying into the next call.
            val keys = decodeKeys.clone()

            val intsEncrypted = CharArray(4)
            var i = 0

            while (i < data.size) {
                intsEncrypted[0] = (data[i] shr 16).toChar()
                intsEncrypted[1] = data[i].toChar()
                intsEncrypted[2] = (data[i + 1] shr 16).toChar()
                intsEncrypted[3] = data[i + 1].toChar()
                // The four chars are transformed in place, then copied out in the same order.
                BlockCipher.process(intsEncrypted, keys, false)
                outString[outIndex] = intsEncrypted[0]
                outString[outIndex + 1] = intsEncrypted[1]
                outString[outIndex + 2] = intsEncrypted[2]
                outString[outIndex + 3] = intsEncrypted[3]
                outIndex += 4
                i += 2
            }

            return String(outString, 0, length)
        }

    }

}
