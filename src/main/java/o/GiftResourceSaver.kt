/*
 * Caches a gift resource: the bean is turned into JSON by JsonUtils and written to the gift space
 * of ResourceStore under a key built by decodeChars, the same space GiftResourceParser reads. The
 * untyped invoke casts its argument and forwards to the typed one; every method steps counters
 * kept in 0..127 by the modulo 128.
 */
package o

import com.galleza.lovemoons.http.ApiResourceGiftBean
import kotlin.jvm.internal.Lambda
import app.JsonUtils

object GiftResourceSaver : Lambda<Any?>(1), (Any?) -> Any? {
    // State counters that drive the branch checks below
    private var counterNum = 0
    /**
     * Mixed into every decoded char; initKey sets it in init before any decoding runs.
     */
    private var keyLong = 0L
    private var stateIndex = 1

    init {
        initKey()
        val step = counterNum + 81
        stateIndex = step % 128
        if (step % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
    }

    override fun invoke(input: Any?): Any? {
        val step = counterNum + 103
        stateIndex = step % 128
        val bean: ApiResourceGiftBean
        if (step % 2 != 0) {
            bean = invoke(input as ApiResourceGiftBean)
        } else {
            bean = invoke(input as ApiResourceGiftBean)
            (null as GiftResourceSaver?)!!.hashCode()
        }
        val next = stateIndex + 57
        counterNum = next % 128
        return bean
    }

    // Stores the bean as JSON and hands it back unchanged
    fun invoke(bean: ApiResourceGiftBean): ApiResourceGiftBean {
        val step = counterNum + 85
        stateIndex = step % 128
        ResourceStore.open(ResourceStore.giftSpace)
            .put(decodeChars(charArrayOf()).intern(), false, JsonUtils.toJson(bean))
        val next = stateIndex + 115
        counterNum = next % 128
        if (next % 2 != 0) {
            val quotient = 77 / 0
            return bean
        }
        return bean
    }

    // Decodes an obfuscated string; the first char is the per-string key
    private fun decodeChars(chars: CharArray): String {
        if (chars.isEmpty()) return String(chars) // the table is empty: a string made from the arguments
        val step = stateIndex + 43
        counterNum = step % 128
        val key = chars[0]
        // Output is one shorter than input because the leading key char is dropped.
        val decoded = CharArray(chars.size - 1)
        val next = stateIndex + 87
        counterNum = next % 128
        var index = 1
        while (index < chars.size) {
            val loopStep = stateIndex + 1
            counterNum = loopStep % 128
            if (loopStep % 2 != 0) {
                decoded[index / 0] = ((chars[index].code xor (index / key.code)) - keyLong).toInt().toChar()
                index += 98
                continue
            }
            // Each char after the key is xored with its index times the key code and then with
            // keyLong, keeping only the low 16 bits: code 65 at index 1 with key 3 gives 65 xor 3
            // = 66 before the keyLong step.
            val mixed = (chars[index].code xor (index * key.code)).toLong()
            decoded[index - 1] = (mixed xor keyLong).toInt().toChar()
            index++
        }
        return String(decoded)
    }

    private fun initKey() {
        keyLong = 4733461800716418892L
    }
}
