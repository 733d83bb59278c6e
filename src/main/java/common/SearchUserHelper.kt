/*
 * Looks up a user by uid and hands back the first match through a LiveResult. searchUser puts the
 * uid into the request's keyword and runs the request through RequestExecutor. A doOnNext callback
 * posts the result, and subscribing starts the request. The LiveResult is returned at once, before
 * anything has been posted.
 */
package common

import o.ApiResult as ResponseWrapper
import com.galleza.lovemoons.discover.SearchUserWithUidParam
import com.galleza.lovemoons.discover.SearchUserWithUidResponse
import com.galleza.lovemoons.search.SearchUser as SimpleUser
import com.quavatro.ingkee.network.http.RequestExecutor
import com.quavatro.ingkee.network.http.DefaultSubscriber
import rx.functions.Action1

object SearchUserHelper {
    // Table and key for the obfuscated text rebuilt by decodeString
    private val encodedChars = charArrayOf()
    private const val DECODE_KEY = 5866338540853482595L

    @JvmStatic
    fun searchUser(uid: String): LiveResult<SimpleUser?> {
        val result = LiveResult<SimpleUser?>()
        val param = SearchUserWithUidParam().apply {
            keyword = uid
        }
        RequestExecutor.execute(param, ResponseWrapper<SearchUserWithUidResponse>(SearchUserWithUidResponse::class.java), null, 0.toByte())
            .doOnNext(object : Action1<ResponseWrapper<SearchUserWithUidResponse>> {
                override fun call(t: ResponseWrapper<SearchUserWithUidResponse>) {
                    // Null is posted when the call fails, when data is missing or when the user
                    // list is empty. When several users match, only the first one is posted.
                    if (t.success && t.data != null && t.data!!.users.isNotEmpty()) {
                        result.postValue(t.data!!.users[0].user)
                    } else {
                        result.postValue(null)
                    }
                }
            })
            .subscribe(DefaultSubscriber<Any>(decodeString(3, 18, '\u0000').intern() + uid))
        // The value arrives later from the callback, so callers must observe the result instead of
        // reading it right away.
        return result
    }

    // Each char is XORed with its index times the key and with the mask
    private fun decodeString(offset: Int, length: Int, mask: Char): String {
        val chars = CharArray(length)
        for (index in 0 until length) {
            chars[index] = (encodedChars[offset + index].code.toLong() xor (index * DECODE_KEY) xor mask.code.toLong()).toInt().toChar()
        }
        return String(chars)
    }
}
