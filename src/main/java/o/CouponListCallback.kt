/*
 * Reports the first usable coupon from a coupon-list response to the wrapped callback, after
 * logging the raw data; decodeText supplies the log tag and message text.
 */
package o

import android.util.Log
import com.galleza.lovemoons.bean.PaymentCoupon as PaymentCouponListBean

class CouponListCallback(private val callback: (Int, Float) -> Unit) :
    (ApiResponse<List<PaymentCouponListBean>>) -> Unit {

    override fun invoke(response: ApiResponse<List<PaymentCouponListBean>>) {
        val message = decodeText(charArrayOf()).intern()
        val data = response.data.toString()
        Log.d(decodeText(charArrayOf()).intern(), message + data)
        val list = response.data
        // Only the first entry counts, and only with status 0; a null or empty list, or any other
        // status, yields (0, 0f).
        if (!list.isNullOrEmpty() && (list[0].status == 0)) {
            // The amount is divided by 100f, so 1250 reaches the callback as 12.5.
            callback(list[0].id, list[0].amount / 100f)
        } else {
            callback(0, 0f)
        }
    }

    // Rebuilds an obfuscated string; the first four chars are the header.
    private fun decodeText(safeParam: CharArray): String {
        val charArray = CharCipher.transform(key, safeParam)
        // Each char from index 4 on is xored with header char j % 4 and with (j - 4) * key, then
        // cut back to 16 bits.
        for (j in 4 until charArray.size) {
            charArray[j] = (charArray[j].code.toLong().xor((charArray[j % 4].code)
                .toLong()).xor(((j - 4).toLong()) * key)).toInt().toChar()
        }
        return String(charArray, 4, charArray.size - 4)
    }

    companion object {
        private const val key = 320963817224526062L
    }
}
