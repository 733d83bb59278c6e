/*
 * Turns a user-gifts API result into lookups held by GiftRepository. invoke first launches a
 * background save of the same result on Dispatchers.IO through WorkOnIoContinuation, so that save
 * may run while the rest of invoke continues. invoke then sets the user's gold from maxGold,
 * builds an id-to-gift map in list order, stores the map's key list under a string produced by
 * decrypt, and merges the map into the repository's gift map. decrypt builds its output through
 * KeyScheduler and the keys set by initKeys, which init runs first. counter and stateIndex are
 * shared by init, invoke and decrypt, and each step stores a sum modulo 128.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.text.AndroidCharacter
import android.view.KeyEvent
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import common.GiftResourceManager as GiftRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Because the object is a function type, it can be passed wherever a handler of
 * ApiResourceUserGiftsBean is expected.
 */
object GiftMapLoader : (ApiResourceUserGiftsBean) -> Unit {
    private var counter: Int = 0
    private var stateIndex: Int = 1
    private var keyLong: Long = 0L
    private var keyInt = 0
    private var keyChar = Char(0)

    init {
        stateIndex = 1
        initKeys()
        // Starting from counter 0, 0 + 41 = 41, so stateIndex becomes 41, and 41 is odd, so init
        // does not throw.
        val second: Int = (counter!!) + 41
        stateIndex = second.rem(128)
        val third: Int = second.rem(2)
        if (third.equals(0)) {
            throw NullPointerException()
        }
    }

    override fun invoke(result: ApiResourceUserGiftsBean) {
        val first: Int = counter + 45
        stateIndex = first.rem(128)

        val scope = GlobalScope
        // GlobalScope ties the save to no caller's lifecycle, so it may still be running after
        // invoke returns.
        scope.launch(Dispatchers.IO, block = WorkOnIoContinuation(scope, null, result) as suspend CoroutineScope.() -> Unit)
        GiftRepository.instance.setUserGold(result.maxGold)

        val gifts: List<GiftBean> = result.gifts

        // LinkedHashMap keeps the gifts in list order. A later gift with a duplicate id replaces
        // the value but keeps the first position. The capacity comes from the stdlib mapCapacity,
        // with a floor of 16: 30 gifts give 41.
        val destination: MutableMap<Int, GiftBean> = LinkedHashMap<Int, GiftBean>(mapCapacity(gifts.collectionSizeOrDefault(10)).coerceAtLeast(16))
        for (element in gifts) {
            val second: Int = counter + 3
            stateIndex = second.rem(128)
            (destination as MutableMap<Any, Any>)[element.id] = element
            if (second.rem(2) == 0) {
                throw ArithmeticException("/ by zero")
            }
            val third: Int = stateIndex + 31
            counter = third.rem(128)
        }
        // The key list is a fresh mutable copy in insertion order, and this assignment replaces
        // any earlier list stored under the same key.
        GiftRepository.idListsOf(GiftRepository.instance)[decrypt(KeyEvent.normalizeMetaState(0),
            charArrayOf(), (42666 - AndroidCharacter.getEastAsianWidth('0')).toChar(), charArrayOf(),
            charArrayOf()).intern()] = destination.keys.toMutableList()
        // putAll merges rather than replaces: ids missing from this result stay in the repository,
        // and matching ids are overwritten.
        GiftRepository.giftsOf(GiftRepository.instance).putAll(destination)

        val last: Int = counter + 119
        stateIndex = last.rem(128)
        if (last.rem(2) == 0) {
            throw NullPointerException()
        }
    }

    // Decodes an encoded string literal.
    @JvmStatic
    private fun decrypt(offset: Int, text: CharArray, seed: Char, state: CharArray, key: CharArray): String {
        if (text.isEmpty()) return String(text) // the table is empty: a string made from the arguments
        val first: Int = counter + 115
        stateIndex = first.rem(128)
        // The seed and offset are written into copies, so the caller's key and state arrays are
        // left as passed. KeyScheduler.advance is only ever given the copies.
        val keyCopy = key.clone()
        val stateCopy = state.clone()
        keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
        stateCopy[2] = (stateCopy[2].code + offset).toChar()
        val decoded = CharArray(text.size)
        var index = 0
        while (index < text.size) {
            val second: Int = stateIndex + 57
            counter = second.rem(128)
            if (second.rem(2) != 0) {
                KeyScheduler.advance(keyCopy, stateCopy, index)
                decoded[index] = ((((text[index].code or keyCopy[(index ushr 3) * 4].code).toLong() and keyLong) - keyInt + keyChar.code)).toInt().toChar()
                index += 32
            } else {
                KeyScheduler.advance(keyCopy, stateCopy, index)
                // The four key chars are used in turn: index 0 takes key char 3 and index 5 takes
                // key char 0, since (5 + 3) % 4 = 0. The result is then XORed with keyLong, keyInt
                // and keyChar and cut to 16 bits.
                decoded[index] = ((text[index].code xor keyCopy[(index + 3) % 4].code).toLong() xor keyLong xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                index++
            }
        }
        val decodedText = String(decoded)
        val third: Int = stateIndex + 47
        counter = third.rem(128)
        if (third.rem(2) != 0) {
            throw ArithmeticException("/ by zero")
        }
        return decodedText
    }

    @JvmStatic
    private fun initKeys() {
        // All three keys are read by decrypt, so they must be set first; init calls this before
        // anything else.
        keyChar = 0.toChar()
        keyLong = -7988782632369246930L
        keyInt = 0
    }
}
