/*
 * Handles a deep link by reading one query parameter and, when it is a non-blank digit string,
 * opening the group chat screen for that number and posting the screen's success flag to the
 * result LiveData. Otherwise it logs an error, shows a user message and posts false. Every literal
 * it uses comes from decodeString.
 */
package app

import common.LogFormatter
import o.CharCipher
import o.ResultLiveData
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.galleza.lovemoons.FamilyGroupChatActivity as GroupChatActivity
import com.quavatro.ingkee.logger.IKLog
import o.UriHandler
import o.ToastUtils as UserMessage

class GroupChatDeepLinkHandler : UriHandler() {

    override fun getKey(): String =
            decodeString(charArrayOf()).intern()

    override fun isEnabled(): Boolean = true

    override fun handle(context: Context, uri: Uri, parcel: Any?, liveData: ResultLiveData<Boolean>) {
        val groupCode = uri.getQueryParameter(decodeString(charArrayOf()).intern()) ?: ""

        // isNotBlank rejects an empty code before isDigitsOnly runs. A digit string larger than
        // the Int range still reaches toInt, which throws NumberFormatException.
        if (groupCode.isNotBlank() && TextUtils.isDigitsOnly(groupCode)) {
            GroupChatActivity.start(context, groupCode.toInt()) { success -> liveData.postValue(success) }
        } else {
            IKLog.e(LogFormatter.format(decodeString(charArrayOf()).intern()))
            UserMessage.show(decodeString(charArrayOf()).intern())
            liveData.postValue(false)
        }
    }

    companion object {
        /**
         * This is a mutable shared key, so changing it changes every later decode.
         */
        private var cipherKey = 8169302938244676535L
        private fun decodeString(strArr: CharArray): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (strArr.isEmpty()) return cipherKey.toString()
            val data = CharCipher.decode(cipherKey, strArr) //decrypt str
            // From index 4 on, each char is XORed with one of the first four chars (i % 4) and
            // with the low 32 bits of (i - 4) * cipherKey. At i = 5 that is data[1] and cipherKey
            // truncated to Int. The first four chars are then dropped from the result.
            for (i in 4 until data.size) {
                data[i] = ((data[i].toInt() xor (data[i % 4 ].code).toInt() xor (((i - 4) * cipherKey).toInt()))).toChar() //decrypt the xor
            }
            return String(data, 4, data.size - 4) //return the str
        }
    }
}
