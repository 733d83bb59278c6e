/*
 * fetchAdultBirth sends an AdultBirthParam through RequestExecutor with an ApiResult that reads
 * the body into AdultBirthData, and returns the resulting Observable. decodeString builds a string
 * from encodedChars by XOR. Both methods update counterA and counterB.
 */
package o

import com.galleza.lovemoons.bean.AdultBirthData
import com.galleza.lovemoons.model.AdultBirthParam
import rx.Observable
import com.quavatro.ingkee.network.http.RequestExecutor

class AdultBirthRequest {
    class Fetcher {
        companion object {
            private const val key = -4449312596683242359L
            private var encodedChars: CharArray = charArrayOf()
            private var counterA = 0
            private var counterB = 1
            @JvmStatic
            fun fetchAdultBirth(): Observable<ApiResult<AdultBirthData>> {
                val param = AdultBirthParam()
                val at = ApiResult<AdultBirthData>(AdultBirthData::class.java)
                return RequestExecutor.execute(param, at, null, 0.toByte()).also {
                    counterB = (counterA + 115) % 128
                }
            }
            // Decodes an obfuscated string stored in encodedChars.
            @JvmStatic
            private fun decodeString(i: Int, i2: Int, c: Char): String {
                counterA = (counterB + 61) % 128
                val cArr = CharArray(i2)
                for (i4 in 0 until i2) {
                    counterA = (counterB + 15) % 128
                    // Each output character is encodedChars[i + i4] XORed with i4 times key and
                    // with the code of c, so character 0 is just encodedChars[i] xor c.
                    // toInt().toChar() keeps the low 16 bits.
                    cArr[i4] = (encodedChars[i + i4].code.toLong() xor (i4 * key) xor c.code.toLong()).toInt().toChar()
                }
                return String(cArr)
            }
        }
    }
}
