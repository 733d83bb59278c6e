/*
 * Holds one page of friend entries along with uid, type, total and a del flag. Equality and
 * hashing cover all five fields, while getters expose only type, del and list.
 */
package app

import com.galleza.lovemoons.repository.entity.UserFriendEntity

class FriendPage(
    private val uid: Int,
    private val type: Int,
    private val total: Int,
    private val del: Boolean,
    //好友列表
    private val list: List<UserFriendEntity>
) {

    fun getType(): Int = type

    fun getDel(): Boolean = del

    fun getList(): List<UserFriendEntity> = list

    /**
     * Checks reference identity first, then compares field by field. List equality delegates to
     * List.equals, so element order and each UserFriendEntity's equals decide the result.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is FriendPage && uid == other.uid && type == other.type && total == other.total && del == other.del && list == other.list
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting del as 1 or 0. For
     * example, uid 1, type 2, total 3 and del true give (1*31+2)*31+3 = 1026, then 1026*31+1 =
     * 31807, before the list hash is added. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var i = uid
        i = i * 31 + type
        i = i * 31 + total
        return (i * 31 + (if (del) 1 else 0)) * 31 + (list?.hashCode() ?:0)
    }

    /**
     * Joins decoded label strings around each field value. intern returns the pooled instance of
     * each label.
     */
    override fun toString(): String {
        return decode(charArrayOf()).intern() + uid +
                decode(charArrayOf()).intern() + type +
                decode(charArrayOf()).intern() + total +
                decode(charArrayOf()).intern() + del +
                decode(charArrayOf()).intern() + list +
                decode(charArrayOf()).intern()
    }

    companion object {
        private const val seed = 5208950089816650341L

        // Decodes an obfuscated string constant; the first char is the per-string key.
        private fun decode(chars: CharArray): String {
            // The first char serves as the key, so the output is one char shorter than the input.
            val first = chars[0]
            val decoded = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // XORs each char with its index times the key, then with seed. toInt keeps the low
                // 32 bits and toChar keeps the low 16.
                decoded[i - 1] = ((chars[i].code xor i * first.code).toLong() xor seed).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
