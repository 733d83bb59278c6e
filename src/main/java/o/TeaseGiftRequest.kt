/*
 * Sends a tease-gift message through CallApi and hands the answer back as LiveData. The same
 * companion also holds a string decoder with two counters, which it shares across all calls.
 */
package o

import androidx.lifecycle.LiveData
import app.CallApi
import app.MessageSendParam
import com.galleza.lovemoons.http.ApiTeaseGiftMessageSendBean

class TeaseGiftRequest {
    class Sender {
        companion object {
            private var counterA = 0
            private var counterB = 1
            private var keyInts: IntArray = intArrayOf()

            /**
             * missRpCheck is sent as 1 or 0. The LiveData gets a value only on a success with a
             * non-null bean, so a failure leaves it without one. postValue lets the answer arrive
             * on any thread.
             */
            @JvmStatic
            fun sendTeaseGiftMessage(userId: Int, missRpCheck: Boolean, giftId: Int): LiveData<ApiTeaseGiftMessageSendBean> {
                val started = ResultLiveData<ApiTeaseGiftMessageSendBean>()
                ApiClient.launchRequest(CallApi::class.java, {
                    it.sendMessage(MessageSendParam(userId, if (missRpCheck) 1 else 0, giftId = giftId))
                }, success = { bean: ApiTeaseGiftMessageSendBean? ->
                    if (bean != null) {
                        started.postValue(bean)
                    }
                })
                return started
            }

            // Decodes an obfuscated string packed as pairs of 16-bit chars per int.
            @JvmStatic
            private fun decodeString(encoded: IntArray, len: Int): String {
                // Each pair of ints gives four chars, high 16 bits first: an int 0x00010002 gives
                // chars 0x0001 then 0x0002. encoded needs an even length and len may be at most
                // twice its size. keyInts is cloned, so the block decoder works on a copy.
                val block = CharArray(4)
                val cArr = CharArray(encoded.size shl 1)
                val is1 = keyInts.clone()
                var i2 = 0
                while (i2 < encoded.size) {
                    counterA = (counterB + 85) % 128
                    block[0] = (encoded[i2] shr 16).toChar()
                    block[1] = encoded[i2].toChar()
                    block[2] = (encoded[i2 + 1] shr 16).toChar()
                    block[3] = encoded[i2 + 1].toChar()
                    CharBlockCipher.decodeBlock(block, is1, false)
                    val i3 = i2 shl 1
                    cArr[i3] = block[0]
                    cArr[i3 + 1] = block[1]
                    cArr[i3 + 2] = block[2]
                    cArr[i3 + 3] = block[3]
                    i2 += 2
                }
                val s = String(cArr, 0, len)
                // With counterB at 1, counterA becomes 86 and i4 becomes 115, which is odd. An odd
                // counterB always leads to an odd i4, and i4 becomes the next counterB.
                val i4 = counterA + 29
                counterB = i4 % 128
                if (i4 % 2 == 0) {
                    // Never taken while the counters keep their parity.
                    throw NullPointerException()
                }
                return s
            }
        }
    }
}
