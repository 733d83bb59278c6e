/*
 * Adapts a UseCase.State into a Kotlin mutable property reference, so that its stored value can be
 * read and written through the property-reference API. get passes the receiver to
 * UseCase.State.readValue, and set passes it to UseCase.State.writeValue. The name and signature
 * strings given to the superclass come from the companion's decode. decode works from a shared
 * long key, and every method here updates the same two counters.
 */
package com.galleza.lovemoons.msa

import kotlin.jvm.internal.MutablePropertyReference0Impl
import o.CharDecoder as LongKeyDecoder
import core.UseCase

// Mutable property reference that reads and writes the stored value of a UseCase.State.
internal class OaidHelperOaidProperty(state: UseCase.State) : MutablePropertyReference0Impl(state,
    UseCase.State::class.java, decode(charArrayOf()).intern(), decode(charArrayOf()).intern(), 0) {

    override fun get(): Any? {
        counterB = (counterA + 103) % 128
        val parity = counterB % 2
        // receiver is the state passed to the constructor.
        val value = UseCase.State.readValue(receiver as UseCase.State)
        counterB = (counterA + 99) % 128
        val parityAfter = counterB % 2
        return value
    }

    override fun set(value: Any?) {
        counterA = (counterB + 41) % 128
        val parity = counterA % 2
        // value must be a String or null; any other type makes this cast throw ClassCastException.
        UseCase.State.writeValue(receiver as UseCase.State, value as String?)
        counterB = (counterA + 101) % 128
        if (counterB % 2 == 0) {
            throw NullPointerException()
        }
    }

    private companion object {
        private var key: Long = 7952098975262500980L

        private var counterA = 0
        private var counterB = 1

        // Decodes an encoded string constant; the first four chars only seed the decoding.
        private fun decode(that: CharArray): String {
            val str: CharArray = LongKeyDecoder.decode(key, that)
            for(i in 4 until str.size) {
                // From index 4 on, each char is XORed with the low 32 bits of key times its offset
                // and with the seed char at i % 4; for example, i = 6 uses seed char 2 and key *
                // 2.
                str[i] =
                    ((key * (i - 4)).toInt() xor str[i % 4].code xor str[i].code).toChar()
                        .also{
                    counterA = (counterB + 65) % 128
                    val parity = counterA % 2
                }
                counterB = (counterA + 49) % 128
                val parityAfter = counterB % 2
            }
            // This drops the four seed chars, so a first-stage result shorter than four chars
            // makes the String constructor throw.
            return String(str, 4, str.size - 4)
        }
    }
}
