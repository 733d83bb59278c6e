package o

import com.galleza.lovemoons.repository.user.UserAuthWrapper
import com.galleza.lovemoons.repository.user.UserCavalierWrapper
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Func2

class AppDataProvider(private val token: String) {

    class AuthMatcher(private val provider: AppDataProvider) : Func2<UserAuthWrapper, UserAuthWrapper, Boolean> {
        override fun call(t1: UserAuthWrapper, t2: UserAuthWrapper): Boolean {
            val isSame = t1.matches(t2)
            return isSame
        }

        fun UserAuthWrapper.matches(new: UserAuthWrapper): Boolean {
            val message = decode(charArrayOf()).intern() + provider.token + decode(charArrayOf()).intern() + new.isError()
            IKLog.d(message)
            new.isError() && return false
            val sameAuth = this.getAuth() == new.getAuth()
            return sameAuth
        }

        companion object {
            private var decodeKey: Long = 8597067496286819384

            // Decodes an obfuscated string literal.
            private fun decode(cs: CharArray): String {
                val chars = KeyStream.expand(decodeKey, cs)
                for (i in 4 until chars.size) {
                    val mixed = (chars[i].code xor chars[i % 4].code).toLong()
                    chars[i] = (mixed xor ((i - 4).toLong() * decodeKey)).toInt().toChar()
                }
                return String(chars, 4, chars.size - 4)
            }
        }
    }

    object CavaliersComparator : Func2<UserCavalierWrapper, UserCavalierWrapper, Boolean> {
        fun UserCavalierWrapper.compare(new: UserCavalierWrapper): Boolean {
            new.isError() && return false
            val newSubCavKeys = new.getCavaliers()
            val oldSubCavKeys = this.getCavaliers()
            return MessageRecord.sameContent(oldSubCavKeys, newSubCavKeys)
        }

        override fun call(t1: UserCavalierWrapper, t2: UserCavalierWrapper): Boolean {
            return t1.compare(t2)
        }
    }
}
