/*
 * Holds the "voice_cards" list that Gson fills and exposes it read-only through voiceCardList.
 * equals and hashCode depend only on that list. Two holders are equal when their lists are equal
 * or both null, and a null list hashes to 0. toString places the list between two strings produced
 * by decode. The counter and state fields in the companion are shared by all instances and move
 * forward modulo 128 as methods run.
 */
package o

import com.galleza.lovemoons.bean.VoiceCardBean
import com.google.gson.annotations.SerializedName

class VoiceCards {
    /**
     * Gson maps the JSON key "voice_cards" to this field, so renaming the Kotlin property does not
     * change which key it reads.
     */
    @SerializedName("voice_cards")
    private var voiceCards: List<VoiceCardBean>? = null

    val voiceCardList: List<VoiceCardBean>?
        get() {
            state = (counter + 5) % 128
            val voiceCards1 = voiceCards
            counter = (state + 47) % 128
            return voiceCards1
        }

    override fun equals(other: Any?): Boolean {
        counter = (state + 39) % 128
        // The same instance returns true at once, and any object that is not a VoiceCards returns
        // false.
        if (this !== other) {
            if (other is VoiceCards) {
                val i = counter + 87
                state = i % 128
                if (i % 2 != 0) {
                    voiceCards == other.voiceCards
                    throw NullPointerException()
                }
                if (voiceCards == other.voiceCards) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val i = state + 77
        counter = i % 128
        val voiceCardBeans = this.voiceCards
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (voiceCardBeans != null) {
            return voiceCardBeans.hashCode()
        }
        state = (counter + 7) % 128
        return 0
    }

    override fun toString(): String {
        val s = decode(charArrayOf()).intern() + this.voiceCards + decode(charArrayOf()).intern()
        state = (counter + 9) % 128
        return s
    }

    /**
     * Decrypts cs two chars at a time with CharPairCipher and the four companion keys, so cs must
     * have an even length. The first decrypted char gives the length of the result, which is read
     * starting at index 1: a decrypted array of [3, x, y, z] yields "xyz". That length must not be
     * more than cs.size - 1, or the String constructor throws.
     */
    private fun decode(cs: CharArray): String {
        state = (counter + 99) % 128
        val output = CharArray(cs.size)
        val buf = CharArray(2)
        for (i in 0 until cs.size step 2) {
            buf[0] = cs[i]
            buf[1] = cs[i + 1]
            CharPairCipher.decrypt(buf, keyB, keyD, keyA, keyC)
            output[i] = buf[0]
            output[i + 1] = buf[1]
            state = (counter + 115) % 128
        }
        return String(output, 1, output[0].code)
    }

    private companion object {
        private var counter = 1
        private var keyD = '\u32ef'
        private var keyC = '\u976d'
        private var keyA = '\u5087'
        private var state = 0
        private var keyB = '\u4879'
    }
}
