/*
 * Sends gifts to one or several recipients through GiftApi requests and reacts to the outcome.
 * send wraps a single id and hands it to dispatch, which picks sendCombo (a per-user combo message
 * keyed by a combo code) or sendGift (an ApiMessageSendGiftParam for one user or a list of ids).
 * Both senders pass the response to the caller's callbacks first. On failure they show a toast
 * and, depending on the dmError code, open a charge dialog or a limit screen. User-facing texts
 * come from decodeComboText and decodeGiftText, which each rebuild a string from packed data.
 */
package common

import o.CharBlockCipher
import o.ToastUtils
import android.telephony.PhoneNumberUtils
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.bean.GiftType
import com.galleza.lovemoons.http.ApiMessageSendGiftCMSGParam
import com.galleza.lovemoons.http.ApiMessageSendGiftParam
import com.galleza.lovemoons.http.GiftSendBean
import com.galleza.lovemoons.user.charge.UserChargeDialog
import com.quavatro.ingkee.logger.IKLog
import o.GiftApi
import o.request
import util.ActivityTracker

class GiftSender {

    companion object {
        /**
         * A response dmError with this value gets a toast plus a UserChargeDialog on the current
         * FragmentActivity, in both fail handlers.
         */
        const val BALANCE_INSUFFICIENT = 701
        /**
         * A dmError with this value launches MaleLimitDialogActivity with the response's errorMsg,
         * or an empty string when errorMsg is null.
         */
        const val MALE_LIMIT = 5003

        // Block cipher keys for the texts of the combo send failure handler
        private const val COMBO_TEXT_KEY_1 = '\u9341'
        private const val COMBO_TEXT_KEY_2 = '\u8a66'
        private const val COMBO_TEXT_KEY_3 = '\u2918'
        private const val COMBO_TEXT_KEY_4 = '\uea7e'

        // Source table for the texts of the gift send failure handler
        private val GIFT_TEXT_TABLE = charArrayOf()

        /**
         * Wraps id in a one-element array so that the routing rules of dispatch apply unchanged.
         */
        fun send(id: Int, gift: GiftBean,
                 sendCallback: (GiftSendBean) -> Unit = {},
                 errorCallback: (GiftSendBean?) -> Unit = {},
                 uidSend: Boolean = false) {
            dispatch(intArrayOf(id), gift, sendCallback, errorCallback, uidSend)
        }

        /**
         * If uidSend is set or there is more than one id, the gift goes straight to sendGift. With
         * a single id, only a gift whose type equals GiftType.COMBO.value, with num 1 and not from
         * a lucky gift, goes to sendCombo. For example, ids [7] with a combo gift of num 3 still
         * goes to sendGift.
         */
        fun dispatch(ids: IntArray,
                     gift: GiftBean,
                     sendCallback: (GiftSendBean) -> Unit = {},
                     errorCallback: (GiftSendBean?) -> Unit = {},
                     uidSend: Boolean = false) {
            if (uidSend) {
                sendGift(ids, gift, sendCallback, errorCallback)
            } else {
                if (ids.size > 1) {
                    sendGift(ids, gift, sendCallback, errorCallback)
                } else {
                    if (gift.type == GiftType.COMBO.value && gift.num == 1 && !gift.isFromLuckyGift) {
                        sendCombo(ids[0], gift, sendCallback, errorCallback)
                    } else {
                        sendGift(ids, gift, sendCallback, errorCallback)
                    }
                }
            }
        }

        /**
         * Fires sendGiftCmsg with the gift's current seq and comboCode and passes no callbacks, so
         * the response is not handled here. Unlike sendCombo, it does not initialise comboCode, so
         * a gift whose comboCode is 0 is sent with the string "0".
         */
        fun sendToUser(id: Int, gift: GiftBean) {
            request(GiftApi::class.java, {
                sendGiftCmsg(ApiMessageSendGiftCMSGParam(id, gift.id, gift.seq,
                        gift.comboCode.toString(), gift.num, liveId = gift.liveId))
            })
        }

        private fun sendCombo(id: Int,
                              gift: GiftBean,
                              sendCallback: (GiftSendBean) -> Unit = {},
                              errorCallback: (GiftSendBean?) -> Unit = {}) {
            // A comboCode of zero or less starts a new combo: seq restarts at 1 and the current
            // time in milliseconds becomes the code. Later sends of the same GiftBean object reuse
            // both values, since this method leaves seq untouched once comboCode is positive.
            if (gift.comboCode <= 0) {
                gift.seq = 1
                gift.comboCode = System.currentTimeMillis()
            }

            // The first lambda runs against GiftApi. The successStrategy predicate at the end
            // accepts a response only when dmError is 0, so any other code goes to the fail
            // handler, which calls errorCallback before any toast or dialog.
            request(GiftApi::class.java, {
                sendGiftCmsgOne(ApiMessageSendGiftCMSGParam(id, gift.id, gift.seq,
                        gift.comboCode.toString(), gift.num, liveId = gift.liveId))
            }, success = {
                    sendCallback(it)
                }, fail = { result: GiftSendBean? -> val response = result
                    errorCallback(response)
                    if (result?.dmError == BALANCE_INSUFFICIENT) {
                        ToastUtils.show(decodeComboText(charArrayOf()).intern())
                        // The charge dialog needs a FragmentActivity. If the tracked current
                        // activity is missing or of another type, only the toast is shown.
                        val activity = ActivityTracker.current() as? FragmentActivity
                        if (activity != null) {
                            UserChargeDialog(activity, decodeComboText(charArrayOf()).intern()).show()
                        }
                    } else if (result?.dmError == MALE_LIMIT) {
                        // Falls back to the application context when no activity is tracked, so
                        // the limit screen can still be launched.
                        com.galleza.lovemoons.MaleLimitDialogActivity.Launcher(ActivityTracker.current() ?: o.AppContext.getApplication(),
                                result?.errorMsg ?: "").launch()
                    } else {
                        // Any other failure is logged with the gift id between two decoded texts.
                        // For the toast, the response's errorMsg is preferred over the decoded
                        // default.
                        IKLog.i(LogFormatter.format(decodeComboText(charArrayOf()).intern() + gift.id
                                + decodeComboText(charArrayOf()).intern()))
                        ToastUtils.show(response?.errorMsg ?: decodeComboText(charArrayOf()).intern())
                    }
            }, successStrategy = { it.dmError == 0 })
        }

        private fun sendGift(ids: IntArray,
                             gift: GiftBean,
                             sendCallback: (GiftSendBean) -> Unit = {},
                             errorCallback: (GiftSendBean?) -> Unit = {}) {
            // A single recipient goes in userId, while several go in ids with userId 0. A lucky
            // gift sends luckyGiftId instead of id in both branches, and every other field is
            // identical between them.
            val param = if (ids.size == 1) {
                ApiMessageSendGiftParam(
                        1,
                        giftId = if (gift.isFromLuckyGift) gift.luckyGiftId else gift.id,
                        userId = ids[0],
                        type = gift.type,
                        bundle = gift.num,
                        buzId = gift.buzId,
                        liveId = gift.liveId
                )
            } else {
                ApiMessageSendGiftParam(
                        1,
                        giftId = if (gift.isFromLuckyGift) gift.luckyGiftId else gift.id,
                        userId = 0,
                        type = gift.type,
                        bundle = gift.num,
                        buzId = gift.buzId,
                        liveId = gift.liveId,
                        ids = ids.asList()
                )
            }

            // Failure handling mirrors sendCombo, with decodeGiftText supplying the texts. The
            // reverse flag of each call comes from a platform utility call evaluated when the
            // failure arrives.
            request(GiftApi::class.java, {
                sendGift(param)
            }, success = {
                    sendCallback(it)
                }, fail = { result: GiftSendBean? -> val response = result
                    errorCallback(response)
                    if (result?.dmError == BALANCE_INSUFFICIENT) {
                        ToastUtils.show(decodeGiftText(intArrayOf(), URLUtil.isFileUrl("file://"),
                                byteArrayOf()).intern())
                        val activity = ActivityTracker.current() as? FragmentActivity
                        if (activity != null) {
                            UserChargeDialog(activity, decodeGiftText(intArrayOf(), !URLUtil.isHttpUrl("http://"),
                                    byteArrayOf()).intern()).show()
                        }
                    } else if (result?.dmError == MALE_LIMIT) {
                        com.galleza.lovemoons.MaleLimitDialogActivity.Launcher(ActivityTracker.current() ?: o.AppContext.getApplication(),
                                result?.errorMsg ?: "").launch()
                    } else {
                        IKLog.i(LogFormatter.format(decodeGiftText(intArrayOf(),
                                PhoneNumberUtils.isEmergencyNumber(""), byteArrayOf()).intern()
                                + gift.id + decodeGiftText(intArrayOf(), PhoneNumberUtils.is12Key('0'),
                                byteArrayOf()).intern()))
                        ToastUtils.show(response?.errorMsg ?: decodeGiftText(intArrayOf(),
                                URLUtil.isAboutUrl("about:"), byteArrayOf()).intern())
                    }
            }, successStrategy = { it.dmError == 0 })
        }

        // Decrypts text stored as pairs of chars; the first decrypted char holds the length
        private fun decodeComboText(data: CharArray): String {
            // the encoded text is empty in this tree: a string made from the argument stands in for it
            if (data.isEmpty()) return data.joinToString(",", "[", "]")
            // The input length must be even, since each step reads data[i + 1]; an odd length
            // throws ArrayIndexOutOfBoundsException.
            val decoded = CharArray(data.size)
            val block = CharArray(2)
            // Each two-char block is decrypted in the reused block buffer and then copied back to
            // the same positions in decoded.
            for (i in data.indices step 2) {
                block[0] = data[i]
                block[1] = data[i + 1]
                CharBlockCipher.decrypt(block, COMBO_TEXT_KEY_1, COMBO_TEXT_KEY_2, COMBO_TEXT_KEY_3, COMBO_TEXT_KEY_4)
                decoded[i] = block[0]
                decoded[i + 1] = block[1]
            }
            // The first decoded char is a length, not text. If decoded holds 6 chars and
            // decoded[0].code is 4, the result is decoded[1] through decoded[4]. A length above
            // size minus 1 throws.
            return String(decoded, 1, decoded[0].code)
        }

        // Decodes text from the table: data holds offset, length, shift and rotation
        private fun decodeGiftText(data: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // the encoded text is empty in this tree: a string made from the arguments stands in for it
            if (data.isEmpty()) return data.joinToString(",", "[", "$reverse]")
            // The four header values are read by position, so data needs at least four entries.
            // Offset plus length must lie within GIFT_TEXT_TABLE, or arraycopy throws.
            val offset = data[0]
            val length = data[1]
            val shift = data[2]
            val rotation = data[3]
            var chars = CharArray(length)
            System.arraycopy(GIFT_TEXT_TABLE, offset, chars, 0, length)
            // With bits, each output char is twice the table char, plus its bit, minus the
            // previous output char. For table codes 50 and 60 with bits 1 and 0, this gives
            // 2*50+1-0 = 101, then 2*60+0-101 = 19.
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    decoded[i] = if (bits[i] == 1.toByte()) {
                        ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = decoded[i].code
                }
                chars = decoded
            }
            // Moves the first rotation chars to the end: "abcde" with rotation 2 gives split 3 and
            // "cdeab". Rotation must not exceed length, or split turns negative and arraycopy
            // throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation and before the shift; the steps must keep this order to
            // rebuild the same text.
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // The shift is subtracted from every char; data[2] here holds the same value as shift.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - data[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
