/*
 * Wraps calls on CallApi through request and passes each result on through a LiveData, a plain
 * field or a caller's callback. The marquee fields stay null until reqCopyWriteContent succeeds,
 * so readers must wait for that request. The ringtone player is built on first use, so
 * stopRingtone called before playRingtone also builds it. The strings given to the ringtone calls
 * and the log are built at run time by the companion's decode helpers from a char table, a Long
 * key and a per-call char.
 */
package com.galleza.lovemoons.link.viewmodel

import androidx.lifecycle.MutableLiveData
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.IMGiftContent
import com.galleza.lovemoons.http.ApiLinkFinancialItemBean
import app.CallApi
import app.PublicChatParam
import app.PublicChatResult as PublicMessage
import common.VoicePlayer as RingtonePlayer
import o.request
import common.setDefaultRingtone

class LinkOne2OneViewModel : BaseViewModel() {
    val userLinkFinancialLiveData = MutableLiveData<List<ApiLinkFinancialItemBean>>()

    val player by lazy { RingtonePlayer() }

    var marqueeContent: String? = null

    val publicMessageData = MutableLiveData<PublicMessage>()

    // 视频匹配上横幅文字
    var videoMarqueeContent: String? = null

    /**
     * 获取上横幅文案
     */
    fun reqCopyWriteContent() {
        request(CallApi::class.java, { copyWrite() }, {
            // Both fields are read from the same response, and either becomes null when data is
            // absent.
            marqueeContent = it.data?.content
            videoMarqueeContent = it.data?.videoMatchMsg
        }, errorHandler = { })
    }

    fun notifyReceiverGiftSent(tId: Int, giftContent: IMGiftContent) {
        request(CallApi::class.java, {
            giftSent(tId, giftContent)
        }, {
            // The toast shows the server's msg only on success, and the error handler passed here
            // does nothing.
            o.ToastUtils.show(it.msg)
        }, errorHandler = { })
    }

    fun requestLinkFinancial(tId: Int) {
        request(CallApi::class.java, { getFinancialInfo(tId) }, {
            // Unlike sendVideoMessage, this assigns value directly rather than posting it, so the
            // success lambda is expected to run on the main thread.
            userLinkFinancialLiveData.value = it.data?.items
        })
    }

    fun playRingtone() {
        // The default ringtone is set before the player gets its source, and both strings are
        // interned.
        setDefaultRingtone(
            decodeString(
                (ViewConfiguration.getPressedStateDuration() shr 16) + 19,
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 53,
                (57809 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
            ).intern()
        )
        player.setDataSource(decodeString(
            18 - TextUtils.lastIndexOf("", '0', 0),
            Color.blue(0) + 53,
            (57810 - Gravity.getAbsoluteGravity(0, 0)).toChar()
        ).intern())
        // The true argument is passed on every play, and stopRingtone is the only method that
        // calls player.stop.
        player.play(true)
    }

    fun stopRingtone() {
        player.stop()
    }

    fun sendVideoMessage(sender: Int, receive: Int, liveId: String, content: String) {
        request(CallApi::class.java, { sendPublicLiveChat(PublicChatParam(sender, receive, liveId, content)) }, {
            val prefix = decodeVideoMessageString(
                2 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                AndroidCharacter.getMirror('0').code - 30,
                (ViewConfiguration.getEdgeSlop() shr 16).toChar()
            ).intern()
            val separator = decodeVideoMessageString(
                68 - AndroidCharacter.getMirror('0').code,
                AndroidCharacter.getEastAsianWidth('0') - 3,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
            ).intern()
            val maxVolume = AudioTrack.getMaxVolume()
            // The tag length term adds 1, 0 or -1 to 19 by the sign of maxVolume, so a max volume
            // of 1.0f gives 20.
            Log.d(
                decodeVideoMessageString(
                    View.getDefaultSize(0, 0) + 21,
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 19,
                    Drawable.resolveOpacity(0, 0).toChar()
                ).intern(),
                prefix + it.uid + separator + it.content
            )
            // postValue hands the message to observers on the main thread, whichever thread this
            // lambda runs on.
            publicMessageData.postValue(it)
        })
    }

    fun getMatchPrice(uid: Int, callback: (Int) -> Unit) {
        request(CallApi::class.java, { getMatchPrice(uid) }, {
            // The callback gets 0 when data or vipPrice is null, so a zero price cannot be told
            // apart from a missing one.
            callback(it.data?.vipPrice ?: 0)
        })
    }

    companion object {
        private val encodedChars = charArrayOf()
        private const val CHAR_KEY = -5071296367282869722L
        private val videoMessageChars = charArrayOf()
        private const val VIDEO_MESSAGE_KEY = 3492536153798880528L

        // Each char of the table slice is xored with its index times the key and with the given char
        private fun decodeString(offset: Int, length: Int, key: Char): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                // Index 0 is xored only with key, since 0 times CHAR_KEY is 0; for example a table
                // char of code 66 with key code 65 gives char 3. From index 1 on, the product is a
                // wrapping Long, and only its low 16 bits reach the char after toInt and toChar.
                chars[index] = (encodedChars[offset + index].code.toLong() xor (index * CHAR_KEY) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }

        // Same scheme as decodeString, over its own table and key
        private fun decodeVideoMessageString(offset: Int, length: Int, key: Char): String {
            // the table is empty in this tree: a string made from the arguments stands in for it
            if (videoMessageChars.isEmpty()) return "[$offset,$length,${key.code}]"
            val chars = CharArray(length)
            for (index in 0 until length) {
                // Every char is decoded the same way as in decodeString, but with
                // VIDEO_MESSAGE_KEY, and offset plus length must stay within the table.
                chars[index] = (videoMessageChars[offset + index].code.toLong() xor (index * VIDEO_MESSAGE_KEY) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }
}
