/*
 * Handles a tap on an OPPO pass-through push. onCreate takes a JSON string from an intent extra
 * and parses it to PushModel. It finishes without routing when the message is blank or unparsable,
 * or has no link, a non-positive timestamp or a blank task id. A passing message is mirrored into
 * a NotifyPushModel and reported through PushUtils on the OPush channel, and its link is launched
 * by the router before the activity closes. decodeString builds the extra name and log strings
 * from slices of a shared char pool, steered by a spec array, a reverse flag and an optional bit
 * array.
 */
package com.galleza.lovemoons.business.push

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.Window
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity

import com.galleza.lovemoons.business.push.notify.NotifyPushCenter
import com.galleza.lovemoons.business.push.notify.NotifyPushModel
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.quavatro.ingkee.logger.IKLog

import common.DebugConfig
import common.GsonProvider
import common.RouteResolver
import common.PushUtils

/**
 * 负责OPPO 消息透传

 * 点击后页面切换

 */
class OppoPushDispatcher0 : AppCompatActivity() {

    companion object {
        // Pool of encoded characters that decodeString slices from
        private var encodedChars: CharArray = charArrayOf()

        // spec holds offset, length, shift and rotation of the slice to decode
        private fun decodeString(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // spec needs four entries; with none the method returns at once.
            if (spec.isEmpty()) return String(CharArray(spec.size))
            val offset: Int = spec[0]
            val length: Int = spec[1]
            val shift: Int = spec[2]
            val rotation: Int = spec[3]
            var chars = CharArray(length)
            // Copies length chars from encodedChars starting at offset, so offset plus length must
            // stay within the pool.
            System.arraycopy(encodedChars, offset, chars, 0, length)
            // With bits, each output is twice the input code minus the previous output, plus one
            // where the bit is 1. For example, inputs 97 and 98 with bits 0,1 give 194, then
            // 196+1-194 = 3. bits must hold at least length entries.
            if (bits != null) {
                val mixed = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        mixed[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        mixed[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = mixed[i]
                }
                chars = mixed
            }
            // Rotates left by rotation, which must not exceed length; for example, with length 5
            // and rotation 2, ABCDE becomes CDEAB.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, and the shift is applied last, to the reordered chars.
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // Subtracts shift from each char code; for example, shift 3 turns 'd' into 'a'.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        // The reverse flag here comes from PhoneNumberUtils.isStartsPostDial('0'), and in the log
        // call from URLUtil.isJavaScriptUrl, so those platform results decide whether the slice is
        // reversed.
        val msg: String? = intent.getStringExtra(decodeString(intArrayOf(), PhoneNumberUtils.isStartsPostDial('0'), byteArrayOf()))
        IKLog.d(decodeString(intArrayOf(), false, byteArrayOf()), (decodeString(intArrayOf(), URLUtil.isJavaScriptUrl("javascript:"), byteArrayOf()) +
                isTaskRoot +
                (decodeString(intArrayOf(), false, byteArrayOf()) +
                        msg)))
        if (msg.isNullOrBlank()) {
            finish()
            return
        }
        val model = try {
            GsonProvider.gsonInstance().fromJson(msg, PushModel::class.java)
        } catch (e: Exception) {
            if (DebugConfig.isDebug) {
                IKLog.e(e.toString())
            }
            null
        }
        // Link, timestamp and task id are checked in three separate steps, and each one finishes
        // on failure.
        if (model == null || model.link.isNullOrBlank()) {
            finish()
            return
        }
        if (model.timestamp <= 0) {
            finish()
            return
        }
        if (model.taskid.isNullOrBlank()) {
            finish()
            return
        }
        val cParam = NotifyPushModel().also {
            it.taskid = model.taskid
            it.type = model.type
            it.link = model.link
            it.timestamp = model.timestamp
            it.busi_type = model.busi_type
        }
        // The copied fields are reported for the OPush channel before the link is launched.
        PushUtils.sendNotifyPushClickTrack(cParam, NotifyPushCenter.NotifyPushChannel.OPush)
        RouteResolver.router.launch(this, model.link)
        // Called from the main thread, so finish runs immediately and no screen of this activity
        // stays behind.
        runOnUiThread {
            finish()
        }
    }
}
