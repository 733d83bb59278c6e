/*
 * Turns a user-info-status response into the next step for the user and posts a Boolean outcome to
 * the flag. When the response has no data or its requiredComplete flag is set, the flag gets false
 * and no screen opens. Otherwise the reason string picks one outcome: the completion form with the
 * link, the portrait screen seeded from the cached user, the real-name web page, or only a log
 * line. In each of these outcomes the flag's last post is true. Every string compared against
 * comes from the private helper and is interned.
 */
package o

import android.app.Activity
import android.net.Uri
import com.galleza.lovemoons.CompleteInfoActivity
import com.galleza.lovemoons.CompletePortraitActivity
import com.galleza.lovemoons.http.ApiUserInfoStatusBean
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import kotlin.jvm.internal.Lambda

class UserInfoStatusHandler(private val nextFlag: FlagLiveData, private val activity: Activity, private val link: Uri) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val next = secondCounter + 31
        firstCounter = next % 128
        val odd = next % 2 != 0
        invoke(p1 as ApiResponse<ApiUserInfoStatusBean>)
        val unit = Unit
        if (!odd) {
            (null as Array<*>).size
        }
        return unit
    }

    fun invoke(p1: ApiResponse<ApiUserInfoStatusBean>) {
        val bean = p1.data
        var portrait: String? = null
        val requiredComplete: Boolean
        if (bean != null) {
            val next = firstCounter + 37
            secondCounter = next % 128
            requiredComplete = bean.requiredComplete
            if (next % 2 != 0) {
                (null as Array<*>).size
            }
        } else {
            // Missing data counts as requiring completion, so it takes the false path.
            requiredComplete = true
        }
        if (requiredComplete) {
            nextFlag.postValue(false)
        } else {
            val reason = p1.data?.reason
            // A null reason, or one equal to this first helper string, skips the inner checks and
            // opens the completion form with the link.
            if (reason != null && reason != (decodeString(charArrayOf()) as java.lang.String).intern()) {
                if (reason == (decodeString(charArrayOf()) as java.lang.String).intern()) {
                    val next = secondCounter + 21
                    firstCounter = next % 128
                    val user = AppDataProvider.instance.cachedUserEntity()
                    // When no user is cached, gender falls back to 0 and portrait stays null. The
                    // cache is read once for each value.
                    val gender = if (user != null) {
                        val step = firstCounter + 69
                        secondCounter = step % 128
                        user.gender
                    } else {
                        0
                    }
                    val user2 = AppDataProvider.instance.cachedUserEntity()
                    if (user2 != null) {
                        val step = firstCounter + 119
                        secondCounter = step % 128
                        portrait = user2.portrait
                        val after = firstCounter + 99
                        secondCounter = after % 128
                    }
                    CompletePortraitActivity.Companion.start(activity, gender, portrait)
                } else if (reason == (decodeString(charArrayOf()) as java.lang.String).intern()) {
                    InKeWebActivity.openLink(activity, WebKitParam(H5Url.USER_REAL_NAME_AUTH.url, true))
                } else {
                    IKLog.i((decodeString(charArrayOf()) as java.lang.String).intern())
                    nextFlag.postValue(false)
                }
            } else {
                CompleteInfoActivity.Launcher(activity, link).launch()
            }
            // This post follows every reason branch, so in the logging branch it comes after the
            // false posted there.
            nextFlag.postValue(true)
        }
    }

    // Decodes an obfuscated string literal.
    private fun decodeString(cs: CharArray): String {
        // Each output character comes from an input character after the first. It is combined with
        // the first character's code and its own index, then with keyLong, and finally narrowed to
        // Char.
        val step = secondCounter + 111
        firstCounter = step % 128
        val c: Char
        val cs1: CharArray
        var i: Int
        if (step % 2 == 0) {
            c = cs[1]
            cs1 = CharArray(cs.size % 1)
            i = 0
        } else {
            c = cs[0]
            cs1 = CharArray(cs.size - 1)
            i = 1
        }
        while (i < cs.size) {
            val loopStep = firstCounter + 3
            secondCounter = loopStep % 128
            if (loopStep % 2 != 0) {
                cs1[i - 1] = ((cs[i].code or (i - c.code)).toLong() % keyLong).toInt().toChar()
                i += 109
                continue
            }
            cs1[i - 1] = ((cs[i].code xor (i * c.code)).toLong() xor keyLong).toInt().toChar()
            i++
        }
        val s = String(cs1)
        val endStep = firstCounter + 91
        secondCounter = endStep % 128
        return s
    }

    companion object {
        /**
         * This value is mixed into every output character; only its low 16 bits survive the
         * narrowing to Char.
         */
        private val keyLong = -3156004345587830770L

        // Counters that select between the branches above.
        private var firstCounter = 1
        private var secondCounter = 0
    }
}
