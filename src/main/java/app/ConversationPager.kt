package app

import common.DebugConfig as DebugFlags
import android.graphics.Color
import android.text.AndroidCharacter
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.ConversationBean
import com.cynorex.message.entity.ConversationEntity
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.logger.IKLog
import io.objectbox.query.LazyList

class ConversationPager private constructor(
        private val entities: LazyList<ConversationEntity>,
        private val limit: Int
) {

    companion object {
        // Counters shared by the control-flow checks
        private var A = 0
        private var B = 1

        fun create(limit: Int): ConversationPager? {
            val all = ConversationStore.queryConversations()
            if( all != null ) return ConversationPager(all, limit )
            return null
        }

        private val key = -4381350449712148075L
        private val table = charArrayOf()

        /**
         * Decodes an obfuscated string from the table.
         * @param r start position in the table
         * @param n number of characters
         * @param p8 value xor-ed into every character
         */
        private fun decode(r: Int, n: Int, p8: Char): String {
            val p2 = A + 7
            B = p2 % 128
            p2 % 2
            var s: String
            val cs = CharArray(n)
            try {
                val p3 = B + 61
                A = p3 % 128
                p3 % 2
                for(j in 0 until n ) {
                    val p = A + 5
                    B = p % 128
                    p % 2
                    try {
                        cs[j] = (((j.toLong() * key) xor table[r + j].code.toLong()) xor p8.code.toLong()).toInt().toChar()
                    } catch ( e : Exception ) {
                        throw e
                    }
                }
                s = String(cs)
            } catch ( e : Exception ) {
                throw e
            }
            return s
        }
    }

    private val total = entities.size
    private var position = 0

    inner class UserIterator : Iterator<List<UserModel>> {
        override fun hasNext(): Boolean {
            var b = true
            if( position >= total ) {
                val p2 = A+49
                B = p2%128
                p2%2
                b = false
            } else {
                val p = B+73
                A = p%128
                if( p%2 != 0 ) b = false
            }
            val p3 = A+7
            B = p3%128
            p3%2
            return b
        }

        override fun next(): List<UserModel> {
            val p0 = A+63
            B = p0%128
            var s: List<UserModel>
            if( p0%2 !=0 ) s = collectPage() else {
                s = collectPage()
                try {
                    1 / 0
                } catch ( e : Throwable ) {
                    throw e
                }
            }
            return s
        }


        fun collectPage(): MutableList<UserModel> {
            var p: Int
            val users = mutableListOf<UserModel>()
            p = B+99
            A = p%128
            p%2
            while( users.size != limit ) {
                p = B+71
                A = p%128
                p%2
                if( position < total ) {
                    val entity = entities[ position++ ]!!
                    val s = decode( ViewConfiguration.getJumpTapTimeout() shr 16, 6 - Color.blue(0),
                            (AndroidCharacter.getEastAsianWidth('0') - 4).toChar() ).intern()
                    // skip the conversation with the reserved key
                    if( entity.conversationKey == s ) continue
                    val json = entity.rawString
                    val conversation: ConversationBean? = try {
                        JsonUtils.getGson().fromJson(json, ConversationBean::class.java)
                    }
                    catch(e: Exception ) {
                        if( DebugFlags.enabled ) IKLog.e(e.toString())
                        null
                    }
                    if( conversation != null ) {
                        val model = conversation.contactUser
                        if( !model.isOfficial ) {
                            users.add( model )
                            p = B+109
                            A = p%128
                            p%2
                        }
                    }
                }
                else break
            }
            p = A + 93
            B = p % 128
            if( p%2 == 0 ) {
                (null as UserIterator?)!!.hashCode()
            }
            return users
        }
    }
    fun hasNextPage(): Boolean  = iterator.hasNext()
    fun nextPage(): List<UserModel> {
        return iterator.collectPage()
    }
    private val iterator = UserIterator()
}
