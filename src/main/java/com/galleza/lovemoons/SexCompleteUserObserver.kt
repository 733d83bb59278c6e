/*
 * Observes user data once a gender was chosen and sends the profile update. On each change it
 * builds a name from the user's nick, or from the current time in seconds when that is empty, and
 * a birthday from the user's birth or a decoded default. It posts both with activity.gender
 * through UserApi.updateInfo. A reply with errorCode 0 updates the cached gender and calls
 * activity.onSexCompleted; other replies and failures only show a toast. Two private decoders turn
 * char arrays into the strings used for the toasts, the log and the default birthday.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.quavatro.ingkee.logger.IKLog
import o.CharCodec
import androidx.lifecycle.Observer as DataObserver
import com.galleza.lovemoons.http.ApiUserUpdateInfoParam
import o.ToastUtils as ToastHelper
import o.UserApi
import o.request
import kotlin.jvm.internal.Ref
import o.NestedScrollView
import o.AppDataProvider

internal class SexCompleteUserObserver<T>(private val activity: SexCompleteActivity) :
    DataObserver<T> {
    override fun onChanged(t: T) {
        // A null value is submitted too, giving the time-based name; a value of any other type
        // fails the cast.
        submitUserInfo(t as UserModelWrapper?)
    }
    private val keyLongC = 1498691417516959599L

    private val keyA: Char = '\uedc0'

    private val keyB: Char = '\u8fd5'

    private val keyC: Char = '\ud012'

    private val keyD: Char = '\ucea6'


    fun submitUserInfo(userByName: UserModelWrapper?) {
        val name = Ref.ObjectRef<String?>()
        var name1 = ""
        name.element = if (userByName != null) {
            val destinyUser = userByName.user
            if (destinyUser != null) {
                destinyUser.nick ?: ""
            } else {
                ""
            }
        } else {
            ""
        }
        if (TextUtils.isEmpty(name.element)) {
            // For example, 12345678 ms becomes the name "12345".
            name.element = (System.currentTimeMillis() / 1000).toString()
        }
        val birthday = Ref.ObjectRef<String?>()
        if (userByName != null) {
            val destinyUser2 = userByName.user
            if (destinyUser2 != null) {
                destinyUser2.birth?.also {
                    name1 = it
                }
            }
        }
        birthday.element = name1
        if (TextUtils.isEmpty(birthday.element)) {
            birthday.element = decodeC(charArrayOf()).intern()
        }
        activity.request(UserApi::class.java, { api ->
            api.updateInfo(ApiUserUpdateInfoParam(name.element, birthday.element, activity.gender))
        }, { result ->
            val prefix = decodeA(charArrayOf()).intern()
            val data = result?.data
            IKLog.d(decodeA(charArrayOf()).intern(), prefix + data)
            if (result?.errorCode == 0) {
                ToastHelper.show(decodeA(charArrayOf()).intern())
                // Only the cached entity is changed, and only when the cache holds one.
                AppDataProvider.instance.cachedUserEntity()?.gender = activity.gender

                activity.onSexCompleted()
            } else {
                ToastHelper.show(result?.errorMsg)
            }
        }, { result ->
            var error = result?.errorMsg
            // Null and blank messages both fall back to net_tips.
            if (error.isNullOrBlank()) {
                error = activity.resources.getString(R.string.net_tips)
            }
            ToastHelper.show(error)
        })
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private fun decodeA(cs: CharArray): String {
        val buffer = CharArray(cs.size)
        val pair = CharArray(2)
        var i = 0
        // cs[i + 1] is read, so the array needs an even size.
        while (i < cs.size) {
            pair[0] = cs[i]
            pair[1] = cs[i + 1]
            NestedScrollView.getNum(pair, keyA, keyB, keyC, keyD)
            buffer[i] = pair[0]
            buffer[i + 1] = pair[1]
            i += 2
        }
        // the hidden tables are empty in this tree: nothing to read the length from
        val size = if (buffer.isEmpty()) return "" else buffer[0].code.toInt()
        // The length char must not exceed the decoded size minus one.
        return String(buffer, 1, size)
    }

    // Decodes an obfuscated string; the first four decoded chars are a header used as key material.
    private fun decodeC(cs: CharArray): String {
        val chars = CharCodec.decode(keyLongC, cs)
        var i = 4
        while (i < chars.size) {
            // Infix xor binds looser than *, so k is ((i-4)*keyLongC) xor a header char; at i=4
            // the product is 0 and the char is XORed with header char 0 alone.
            val k = (i - 4) * keyLongC xor chars[i % 4].code.toLong()
            chars[i] = (chars[i].code.toLong() xor k).toInt().toChar()
            i++
        }
        // Needs at least four decoded chars; the header is left out of the result.
        return String(chars, 4, chars.size - 4)
    }
}
