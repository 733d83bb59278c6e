/*
 * Wraps the user honors request as an Rx call. getUserMedals logs its inputs, fills a
 * UserHonorsParam and hands it to RequestExecutor with a result wrapper typed for UserMedalList.
 * The private decode helper builds the log text from char arrays using the key field.
 */
package app

import com.quavatro.ingkee.network.http.RequestExecutor

import o.ApiResult
import common.LogFormatter as LogFormat
import com.galleza.lovemoons.UserHonorsParam
import com.galleza.lovemoons.UserMedalList
import com.quavatro.ingkee.logger.IKLog
import rx.Observable

object UserHonorsApi {
    private var key = 3332076281725829908L
    /**
     * The first char seeds the rest. Each later char at position i+1 is XORed with first*(i+1) and
     * then with key, and the low bits become the output char, so the result is one char shorter
     * than the input.
     */
    private fun decode(encoded: CharArray): String {
        // the table is empty in this tree: a string made from the arguments stands in for the text
        if (encoded.isEmpty()) return key.toString()
        val first = encoded[0]
        return String(CharArray(encoded.size - 1) { encoded[it + 1]
            .toInt().xor(first.toInt().times(it + 1))
            .toLong().xor(key).toInt().toChar() })
    }

    @JvmStatic
    fun getUserMedals(uids: List<Int>, include_audit: Boolean):
            Observable<ApiResult<UserMedalList>> {
        IKLog.d(LogFormat.format(decode(charArrayOf()) + include_audit + decode(charArrayOf()) + uids))

        // 获取用户的荣誉称号
        val param: UserHonorsParam = UserHonorsParam()
        param.uids = uids
        // The request carries the audit flag as 1 or 0 rather than as a boolean.
        param.card_include_audit = if (include_audit) 1 else 0
        return RequestExecutor.execute(param, ApiResult(UserMedalList::class.java), null, 0.toByte())
    }
}
