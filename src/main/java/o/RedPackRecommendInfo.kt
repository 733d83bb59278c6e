/*
 * Holds a Gson-mapped red-pack recommendation made of red-pack content, a recommendation list, a
 * description and extra comments, exposed through getters. equals and hashCode use all four
 * fields. toString joins the fields with strings built by the private decode function.
 */
package o

import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.GroupChatRedPackContent
import com.google.gson.annotations.SerializedName

class RedPackRecommendInfo {

    /**
     * JSON keys come from the annotations, so a key absent from the input leaves its field null.
     */
    @SerializedName("redpack_content")
    private var redPack: GroupChatRedPackContent? = null

    @SerializedName("rec_list")
    private var recList: List<RecommendItem>? = null

    @SerializedName("rec_desc")
    private var desc: String? = null

    @SerializedName("extra_comment")
    private var comments: List<String>? = null

    fun getRedPackContent() = redPack
    fun getRecList() = recList
    fun getDesc() = desc
    fun getComments() = comments

    /**
     * Compares the four fields in turn; two nulls count as equal, and the lists are compared with
     * their own equals.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other) || other is RedPackRecommendInfo &&
                redPack == other.getRedPackContent() &&
                recList == other.getRecList() &&
                desc == other.getDesc() &&
                comments == other.getComments()
    }

    /**
     * Combines the four hashes with multiplier 31, and a null field adds 0, so objects that are
     * equal under equals share a hash.
     */
    override fun hashCode(): Int {
        return ((((redPack?.hashCode() ?: 0) * 31 +
                (recList?.hashCode() ?: 0)) * 31 +
                (desc?.hashCode() ?: 0)) * 31 +
                (comments?.hashCode() ?: 0))
    }

    override fun toString(): String {
        // Each decode call gets its character count from an expression, and intern returns the
        // pooled instance of the decoded string.
        return decode(intArrayOf(), View.MeasureSpec.getMode(0) + 43).intern() + redPack +
                decode(intArrayOf(),
                    11 - View.resolveSizeAndState(0, 0, 0)).intern() + recList +
                decode(intArrayOf(), 10 - (ViewConfiguration.getTapTimeout() shr 16)).intern() + desc +
                decode(intArrayOf(), (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 15).intern() + comments +
                decode(intArrayOf(), (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1).intern()
    }


    companion object {

        /**
         * Key table shared by every decode call; each call clones it, so the transform never
         * alters this stored array.
         */
        private var table: IntArray = intArrayOf()

        // Unpacks each pair of ints into four chars, deciphers them with the key table
        // and returns the first `length` chars.
        private fun decode(data: IntArray, length: Int): String {
            val block = CharArray(4)
            // Each pair of ints gives four chars, so 4 ints fill 8 chars; an odd-sized data array
            // makes data[i + 1] throw.
            val chars = CharArray(data.size shl 1)
            val keyCopy = table.clone()
            var i = 0
            while (i < data.size) {
                // The high 16 bits become one char and the low 16 bits the next, since toChar
                // keeps only the low 16 bits.
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                // The block is rewritten in place, so it is copied out before the next pair
                // overwrites it.
                CharBlockCipher.transform(block, keyCopy, false)
                val j = i shl 1
                chars[j] = block[0]
                chars[j + 1] = block[1]
                chars[j + 2] = block[2]
                chars[j + 3] = block[3]
                i += 2
            }
            // A length below the buffer size drops trailing chars, and a larger one throws.
            return String(chars, 0, length)
        }
    }

}
