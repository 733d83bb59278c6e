/*
 * Runs one charge through WeChat Pay or Alipay for a chosen PaymentBean and reports the outcome to
 * an optional callback as a result code, a status and a message. Each charge method first checks
 * that the target app can be used, then asks PaymentRepository to create an order and starts the
 * SDK payment inside that callback, so the method's return value means only that the order request
 * was sent. WeChat results come back through a static listener on WXPayEntryActivity. Alipay
 * results come from a blocking PayTask call on the IO dispatcher and are handled on the main
 * thread. The companion object holds the keys and decoders for the string constants used in
 * toasts, logs and requests.
 */
package com.galleza.lovemoons.user.charge

import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.PaymentBean
import com.galleza.lovemoons.wxapi.WXPayEntryActivity
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import common.AlipayResult
import o.AppContext
import o.CharPairCipher
import common.JobLifecycle
import o.KeyStreamCipher
import common.LogFormatter as LogFormat
import androidx.lifecycle.MutableLiveData as ObservableValue
import common.OrderInfoDecoder
import common.PaymentRepository
import o.CharCipher as StringKeyCipher
import o.ToastUtils as ToastHelper
import common.isAppInstalled

class UserChargeModel : BaseViewModel() {

    /**
     * Starts at 1, which equals TYPE_WECHAT, while select starts at 0.
     */
    val type by lazy { ObservableValue(1) }
    val select by lazy { ObservableValue(0) }

    val list = mutableListOf<PaymentBean>()
    var haveCharged = false

    /**
     * The WeChat API object is created and registered with the app id on first use, so the install
     * and version checks below also trigger that registration.
     */
    private val iwxapi by lazy {
        WXAPIFactory.createWXAPI(AppContext.getContext(), WXAccount.getAppId()).apply {
            registerApp(WXAccount.getAppId())
        }
    }


    /**
     *  false 是说与数据无关的错误
     */
    fun chargeWithWeChat(act: FragmentActivity, data: PaymentBean, couponId: Int = 0, result: ((resultCode: Int, msg: String, orderId: String) -> Unit)? = null): Boolean {
        if (!iwxapi.isWXAppInstalled) {
            ToastHelper.show(decodeModelString(charArrayOf()).intern())
            return false
        }
        // A WeChat client whose supported API level is below 0x22000001 is rejected with a toast
        // before any order is created.
        if (iwxapi.wxAppSupportAPI < 0x22000001) {
            ToastHelper.show(decodeModelString(charArrayOf()).intern())
            return false
        }

        // The order is created with the bean's id, a decoded string argument and the coupon id.
        // Payment starts only when this callback runs, after the method has already returned true.
        PaymentRepository.createOrder(data.id, decodeModelString(charArrayOf()).intern(), couponId){
            IKLog.d(LogFormat.format("${decodeWeChatString(-510515454, charArrayOf(), 17207.toChar(), charArrayOf(), charArrayOf()).intern()}${it.order}"))

            // The listener must be installed before sendReq so the result delivered to
            // WXPayEntryActivity has somewhere to go. It clears itself on the first result, so a
            // later result is not handled twice.
            WXPayEntryActivity.resultListener = object : WXPayEntryActivity.ResultListener {
                override fun onResult(resultCode: Int, msgChild: String) {
                    WXPayEntryActivity.resultListener = null
                    if (resultCode == 0) {
                        // The result is reported to the repository only for code 0. Other codes go
                        // straight to the callback.
                        PaymentRepository.reportPayResult(it.order, resultCode.toString(), msgChild)
                    }

                    // Maps the SDK code to the callback's code. For example, -1 gives 2, -2 gives
                    // 3, and 0 or any other value gives 1.
                    val rCode = resultCode.let {
                        when (it) {
                            -1 -> 2
                            -2 -> 3
                            else -> 1
                        }
                    }

                    result?.invoke(rCode, resultCode.toString(), msgChild)
                }
            }


            val payReq = PayReq()
            payReq.appId = WXAccount.getAppId()
            payReq.partnerId = it.partnerid
            payReq.prepayId = it.prepayid
            payReq.packageValue = decodeWeChatString(0, charArrayOf(), 0.toChar(), charArrayOf(), charArrayOf()).intern()
            payReq.nonceStr = it.noncestr
            payReq.timeStamp = it.timestamp
            payReq.sign = it.sign
            iwxapi.sendReq(payReq)
        }

        return true
    }


    fun chargeWithAlipay(act: FragmentActivity, data: PaymentBean, couponId :Int = 0, handler: ((resultCode: Int, msg: String, orderId: String) -> Unit)? = null): Boolean {
        if (!AppContext.getContext().isAppInstalled(decodeModelString(charArrayOf()).intern())) {
            ToastHelper.show(decodeModelString(charArrayOf()).intern())
            return false
        }


        PaymentRepository.createOrder(data.id, decodeModelString(charArrayOf()).intern(), couponId) {
            IKLog.d(LogFormat.format("${decodeAlipayLogString(charArrayOf()).intern()}${it.order}"))

            // PayTask.pay blocks until the Alipay flow returns, so it runs on the IO dispatcher.
            // Its outcome is then handled on the main thread.
            val job = GlobalScope.launch(Dispatchers.IO) {

                var ap: AlipayResult? = null

                try {
                    val payTask = PayTask(act)
                    val result = payTask.pay(OrderInfoDecoder.decode(it.sign_date), true)

                    // A null result is wrapped as an empty string. Any exception leaves ap null,
                    // so the main-thread block skips both the toast and the handler call.
                    ap = AlipayResult(result ?: "")
                }catch (e: Exception) {
                }



                GlobalScope.launch(Dispatchers.Main) {
                    if (ap != null) {
                        if (ap?.isValid()!!) {
                            // A valid result is reported together with its raw text. An invalid
                            // one only shows its message as a toast.
                            PaymentRepository.reportPayResult(it.order, decodeAlipayResultString(charArrayOf()).intern(), ap?.getRawResult()!!)
                        } else {
                            ToastHelper.show(ap?.getMessage()!!)
                        }

                        // Success takes precedence: a successful result gives 3, an invalid one
                        // gives 2, and a valid but unsuccessful one gives 1.
                        val rCode = if (ap?.isSuccess()!!) {
                            3
                        } else if (!ap?.isValid()!!) {
                            2
                        } else {
                            1
                        }

                        // Only the invalid case adds the result status and the message, closed by
                        // ")", after the decoded prefix.
                        val msg = "${decodeAlipayResultString(charArrayOf()).intern()}${if (ap?.isSuccess()!!) decodeAlipayResultString(charArrayOf()).intern() else if (!ap?.isValid()!!) decodeAlipayResultString(charArrayOf()).intern()+ap?.getResultStatus()+decodeAlipayResultString(charArrayOf()).intern()+ap?.getMessage()+")" else decodeAlipayResultString(charArrayOf()).intern()}"


                        handler?.invoke(rCode, ap?.getResultStatus()!!, msg)
                    }
                }

            }
            // The IO job is handed to JobLifecycle.bind together with the activity that started
            // the payment.
            JobLifecycle.bind(job, act)
        }

        return true
    }

    companion object {
        const val PAY_ALIPAY = "alipay"
        const val PAY_WECHAT = "weixin"
        const val TYPE_ALIPAY = 2
        const val TYPE_WECHAT = 1

        private const val MODEL_STRING_KEY = -5044442685802515053L
        private const val ALIPAY_LOG_KEY = 6917316873767845854L
        private const val WECHAT_STRING_KEY = 4906213583836982685L
        private const val RESULT_KEY_1 = '\u9fe3'
        private const val RESULT_KEY_2 = '\ud88c'
        private const val RESULT_KEY_3 = '\u24c5'
        private const val RESULT_KEY_4 = '\ub61f'

        // Decodes an encrypted string constant; the first four chars are the key block.
        private fun decodeModelString(chars: CharArray): String {
            // Output positions 4 and later are mixed with one of the first four decrypted chars
            // and a multiple of the key. For index 5 that is decoded[1] and 1 times
            // MODEL_STRING_KEY. Index 4 uses a zero multiple, so it is mixed only with decoded[0].
            // Positions 0 to 3 are never rewritten, so the key block stays fixed throughout the
            // loop.
            val decoded = StringKeyCipher.decrypt(MODEL_STRING_KEY, chars)
            var index = 4
            while (index < decoded.size) {
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor (index - 4).toLong() * MODEL_STRING_KEY).toInt().toChar()
                index++
            }
            return String(decoded, 4, decoded.size - 4)
        }

        // Decodes an encrypted string constant; the first char is the seed.
        private fun decodeAlipayLogString(chars: CharArray): String {
            // The array must hold at least the seed char. A 4-char input yields 3 chars, and the
            // char at index 2 is XORed with twice the seed's code and with ALIPAY_LOG_KEY, keeping
            // the low 16 bits.
            val seed = chars[0]
            val decoded = CharArray(chars.size - 1)
            var index = 1
            while (index < chars.size) {
                decoded[index - 1] = (chars[index].code.toLong() xor (index * seed.code).toLong() xor ALIPAY_LOG_KEY).toInt().toChar()
                index++
            }
            return String(decoded)
        }

        // Decodes an encrypted string constant pairwise; the first decoded char is the length.
        private fun decodeAlipayResultString(chars: CharArray): String {
            // Input is decrypted two chars at a time, so its length must be even. For 6 input
            // chars whose first decoded char has code 3, the result is decoded[1] through
            // decoded[3].
            val decoded = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                CharPairCipher.decrypt(pair, RESULT_KEY_1, RESULT_KEY_2, RESULT_KEY_3, RESULT_KEY_4)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            return String(decoded, 1, decoded[0].code)
        }

        // Decodes an encrypted string constant with a key stream.
        private fun decodeWeChatString(offset: Int, chars: CharArray, mask: Char, key: CharArray, state: CharArray): String {
            // the encoded text is empty in this tree: a string made from the arguments stands in for it
            if (state.isEmpty() || key.isEmpty()) return "$offset:${mask.code}"
            // Both arrays are cloned, so the caller's state and key are not changed by the mask,
            // the offset or the stream updates. The key needs at least three chars because
            // keyCopy[2] is adjusted.
            val stateCopy = state.clone()
            val keyCopy = key.clone()
            stateCopy[0] = (mask.code xor stateCopy[0].code).toChar()
            keyCopy[2] = keyCopy[2] + offset
            val decoded = CharArray(chars.size)
            // The stream is advanced before each char. Each char is then XORed with the state char
            // one position behind it modulo 4, so index 0 uses stateCopy[3], and with
            // WECHAT_STRING_KEY.
            for (index in chars.indices) {
                KeyStreamCipher.advance(stateCopy, keyCopy, index)
                decoded[index] = (chars[index].code.toLong() xor stateCopy[(index + 3) % 4].code.toLong() xor WECHAT_STRING_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
