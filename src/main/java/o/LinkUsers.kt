/*
 * Sorts and routes link-change data by whether a link belongs to the signed-in user. HasUsers lets
 * through only the messages worth handling. CurrentUserLastComparator orders links so that the
 * user's own link comes last. LinkHandler sends each Link to a LinkUsers, which keeps the own link
 * apart from the others' links, keyed by uid. Every uid check reads UserManager's uid at call
 * time, so results follow whoever is signed in at that moment.
 */
package o

import common.UserManager
import com.galleza.lovemoons.link.model.LinkChangeMessage
import com.galleza.lovemoons.link.service.Link
import java.util.Comparator
import kotlin.comparisons.compareValues
import rx.functions.Action1
import rx.functions.Func1

/**
 * As an Rx predicate, it yields false for a failed message and also for a successful one whose
 * users list is empty.
 */
internal object HasUsers : Func1<LinkChangeMessage, Boolean> {
    override fun call(message: LinkChangeMessage): Boolean {
        return message.success() && message.users.isNotEmpty()
    }
}

// Orders the current user's link after all other links.
class CurrentUserLastComparator<T> : Comparator<T> {
    /**
     * Each side maps to 1 when it is the current user's link and to -1 otherwise, and the two
     * numbers are compared. Example: own against other gives compareValues(1, -1) > 0, so the own
     * link sorts after; two other links give 0 and count as equal. Both arguments must be Link, or
     * the casts throw.
     */
    override fun compare(o1: T, o2: T): Int {
        val uid = (o1 as Link).uid
        val first: Int
        if (uid == UserManager.getInstance().getUid()) {
            // The counter updates here do not affect first or the result.
            val i1 = counterA + 81
            counterB = i1 % 128
            first = 1
        } else {
            first = -1
        }
        val uid1 = (o2 as Link).uid
        val second: Int
        if (uid1 == UserManager.getInstance().getUid()) {
            val i1 = counterA + 81
            counterB = i1 % 128
            second = 1
        } else {
            second = -1
        }
        return compareValues(first, second)
    }

    private companion object {
        @JvmField
        var counterA = 0
        @JvmField
        var counterB = 1
        @JvmField
        var encodedChars: CharArray = charArrayOf()

        // Decodes an obfuscated string stored in encodedChars.
        @JvmStatic
        private fun decode(iArr: IntArray, z: Boolean, bArr: ByteArray?): String {
            val start = counterA + 37
            counterB = start % 128
            val i = iArr[0]
            val i2 = iArr[1]
            val c2 = iArr[2]
            val i3 = iArr[3]
            var cArr = CharArray(i2)
            System.arraycopy(encodedChars, i, cArr, 0, i2)
            if (bArr != null) {
                counterB = (counterA + 87) % 128
                val cArr2 = CharArray(i2)
                counterA = (counterB + 87) % 128
                var c = 0.toChar()
                var i4 = 0
                while (i4 < i2) {
                    cArr2[i4] =
                        if (bArr[i4].toInt() != 1) ((cArr[i4].code shl 1) - c.code).toChar() else ((cArr[i4].code shl 1) + 1 - c.code).toChar()
                    c = cArr2[i4]
                    i4++
                }
                cArr = cArr2
            }
            if (i3 > 0) {
                val i5 = counterB + 119
                counterA = i5 % 128
                if (i5 % 2 != 0) {
                    val cArr3 = CharArray(i2)
                    System.arraycopy(cArr, 0, cArr3, 0, i2)
                    System.arraycopy(cArr3, 1, cArr, i2 + i3, i3)
                    System.arraycopy(cArr3, i3, cArr, 0, i2 - i3)
                } else {
                    val cArr4 = CharArray(i2)
                    System.arraycopy(cArr, 0, cArr4, 0, i2)
                    System.arraycopy(cArr4, 0, cArr, i2 - i3, i3)
                    System.arraycopy(cArr4, i3, cArr, 0, i2 - i3)
                }
            }
            if (z) {
                counterB = (counterA + 107) % 128
                val cArr5 = CharArray(i2)
                var i6 = 0
                while (i6 < i2) {
                    counterA = (counterB + 99) % 128
                    cArr5[i6] = cArr[(i2 - i6) + -1]
                    i6++
                }
                cArr = cArr5
            }
            if (c2 > 0) {
                for (i7 in 0 until i2) {
                    cArr[i7] = cArr[i7] - iArr[2]
                }
            }
            return String(cArr)
        }
    }
}

internal class LinkHandler(private val outer: LinkUsers) : Action1<Any> {
    /**
     * Accepts any object but casts it to Link, so anything else throws ClassCastException before
     * route runs.
     */
    override fun call(link: Any) {
        val i = state + 99
        counter = i % 128
        this.route(link as Link)
        val i3 = counter + 73
        state = i3 % 128
    }

    /**
     * Trace of the parity check: state starts at 1, so call sets counter to (1 + 99) % 128 = 100.
     * Here i is then 181, which is odd, so the branch below is skipped and state becomes 53. An
     * odd state always leaves counter even.
     */
    internal fun route(link: Link) {
        val i = counter + 81
        state = i % 128
        if (i % 2 == 0) {
            // Never taken while the counters keep their parity.
            link.uid
            UserManager.getInstance().getUid()
            throw NullPointerException()
        }
        // A link whose uid equals the signed-in uid goes only to handleOwnLink; every other link
        // reaches handleOtherLink.
        if (link.uid == UserManager.getInstance().getUid()) {
            outer.handleOwnLink(link)
            return
        }
        val i1 = counter + 105
        state = i1 % 128
        outer.handleOtherLink(link)
    }

    private companion object {
        @JvmField
        var counter = 0
        @JvmField
        var state = 1

        private var keyA = '\u8071'
        private var keyB = '\u716f'
        private var keyC = '\uc364'
        private var keyD = '\uf265'

        // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
        @JvmStatic
        private fun decodePairs(cArr: CharArray): String {
            val cArr2 = CharArray(cArr.size)
            val pair = CharArray(2)
            var i = 0
            while (i < cArr.size) {
                counter = (state + 111) % 128
                pair[0] = cArr[i]
                pair[1] = cArr[i + 1]
                NestedScrollView.decodePair(pair, keyA, keyC, keyD, keyB)
                cArr2[i] = pair[0]
                cArr2[i + 1] = pair[1]
                i += 2
                counter = (state + 123) % 128
            }
            return String(cArr2, 1, cArr2[0].code)
        }
    }
}

/**
 * The users of a 1-to-1 link as its changes come (LinkChangeMessage, LinkHandler): the signed-in user's own link and
 * the others' links, by uid.
 */
internal class LinkUsers {

    /**
     * Stays null until an own link arrives; each later own link replaces the one before.
     */
    var ownLink: Link? = null
        private set

    /**
     * Keyed by uid. A later link with the same uid replaces the earlier one but keeps its original
     * place in the iteration order.
     */
    val otherLinks = LinkedHashMap<Int, Link>()

    fun handleOwnLink(link: Link) {
        ownLink = link
    }

    fun handleOtherLink(link: Link) {
        otherLinks[link.uid] = link
    }
}
