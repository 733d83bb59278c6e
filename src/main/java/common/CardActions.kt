/*
 * Three Rx Action1 callbacks take an untyped value, cast it to an ApiResult wrapper and write part
 * of it into the MutableLiveData given to their constructor. LikedDataAction sets the wrapper's
 * result at once, ResultAction sets the whole wrapper and then posts 0 to CardDataSource's count,
 * and CardDataAction posts result.data. In each class, call only casts and delegates to handle,
 * which can also be called directly with a typed wrapper. The two classes with companion counters
 * also hold a private decrypt routine that builds a String from a char array, two seed arrays and
 * CharCipher.advance.
 */
package common

import o.ApiResult as RequestResult
import o.ApiResult as ResponseWrapper
import o.CharCipher
import com.galleza.lovemoons.bean.GetCard
import com.galleza.lovemoons.bean.LikedData
import rx.functions.Action1
import androidx.lifecycle.MutableLiveData

/**
 * A holder of Any? lets each action store whatever type its response carries without a further
 * cast.
 */
private typealias LiveDataHolder = MutableLiveData<Any?>

// Stores the liked data carried by a response.
internal class LikedDataAction<T>(private val liveData: LiveDataHolder) : Action1<Any?> {
    // These fields are shared by all instances whatever T is; counter and step stay in 0 to 127
    // because each write takes % 128.
    public companion object {
        private var state: Int = 0
        private var salt: Char = 0.toChar()
        private var step: Int = 0
        private var counter: Int = 1
        private var key: Long = -2739440551277396535L
    }

    public override fun call(value: Any?) {
        val i = step + 33
        counter = i % 128
        val i1 = if (i % 2 == 0) 25 else 29
        // The cast checks only the ApiResult class at runtime; the LikedData argument is erased,
        // so a wrong payload fails later, where it is read.
        handle(value as ResponseWrapper<LikedData>)
        if (i1 == 25) {
            throw NullPointerException()
        }
        val i2 = step + 81
        counter = i2 % 128
        val i3 = i2 % 2
    }

    public fun handle(response: ResponseWrapper<LikedData>) {
        val i = step + 97
        counter = i % 128
        val i1 = i % 2
        val s = liveData
        // setValue stores the value at once and notifies observers synchronously, so LiveData
        // requires this call on the main thread.
        s.value = response.result
        val i2 = step + 79
        counter = i2 % 128
        val i3 = i2 % 2
    }

    // Decodes an obfuscated character array.
    private fun decrypt(i: Int, cs: CharArray, c: Char, seedB: CharArray, seedA: CharArray): String {
        val i1 = counter + 27
        step = i1 % 128
        val i3 = i1 % 2
        // Cloning keeps the caller's seed arrays unchanged, so the same seeds can decode other
        // arrays.
        val stateA = seedA.clone()
        val stateB = seedB.clone()
        stateA[0] = (c.code xor stateA[0].code).toChar()
        stateB[2] = (stateB[2].code + i).toChar()
        val length = cs.size
        val out = CharArray(length)
        var i4 = 0
        while (i4 < length) {
            val i5 = counter + 95
            step = i5 % 128
            if (i5 % 2 == 0) {
                CharCipher.advance(stateA, stateB, i4)
                // For each position the char is XORed with one of four seed slots: i4 = 0 reads
                // stateA[3], i4 = 1 reads stateA[0], and so on, so stateA needs at least four
                // elements.
                val v = cs[i4].code.toLong() xor stateA[(i4 + 3) % 4].code.toLong() xor key xor state.toLong() xor salt.code.toLong()
                out[i4] = v.toInt().toChar()
                i4++
                continue
            }
            CharCipher.advance(stateA, stateB, i4)
            val w = ((cs[i4].code and stateA[(i4 ushr 4) ushr 3].code).toLong() xor key) % state % salt.code
            out[i4] = w.toInt().toChar()
            i4 += 97
        }
        val s = String(out)
        val i5 = counter + 21
        step = i5 % 128
        if (i5 % 2 != 0) {
            val i6 = 33 / 0
            return s
        }
        return s
    }
}

// Stores the result and resets the count.
internal class ResultAction<T>(private val liveData: LiveDataHolder) : Action1<Any?> {
    public override fun call(value: Any?) {
        handle(value as RequestResult<Any>)
    }

    public fun handle(result: RequestResult<Any>) {
        // The result is set synchronously, while the count reset is posted and reaches observers
        // later.
        liveData.value = result
        CardDataSource.getCount().postValue(0)
    }
}

// Posts the card data carried by a response.
internal class CardDataAction<T>(private val liveData: LiveDataHolder) : Action1<Any?> {
    public companion object {
        private var key: Long = 0L
        private var counter: Int = 0
        private var salt: Char = '\u9a8e'
        private var mask: Int = 0
        private var counterB: Int = 1
    }

    public override fun call(value: Any?) {
        val i = counter + 75
        counterB = i % 128
        val i1 = i % 2
        handle(value as ResponseWrapper<GetCard>)
        val i2 = counterB + 79
        counter = i2 % 128
        val i3 = i2 % 2
    }

    public fun handle(response: ResponseWrapper<GetCard>) {
        val i = counterB + 69
        counter = i % 128
        val i1 = i % 2
        val s = liveData
        // postValue may be called from any thread; several posts before the main thread runs
        // deliver only the last one.
        s.postValue(response.result.data)
        val i2 = counter + 73
        counterB = i2 % 128
        val i3 = i2 % 2
    }

    // Decodes an obfuscated character array.
    private fun decrypt(i: Int, cs: CharArray, c: Char, seedB: CharArray, seedA: CharArray): String {
        val i1 = counter + 81
        counterB = i1 % 128
        val i2 = i1 % 2
        val stateA = seedA.clone()
        val stateB = seedB.clone()
        stateA[0] = (c.code xor stateA[0].code).toChar()
        stateB[2] = (stateB[2].code + i).toChar()
        val length = cs.size
        val out = CharArray(length)
        for (i3 in 0 until length) {
            val i4 = counter + 35
            counterB = i4 % 128
            val i5 = i4 % 2
            CharCipher.advance(stateA, stateB, i3)
            val v = cs[i3].code.toLong() xor stateA[(i3 + 3) % 4].code.toLong() xor key xor mask.toLong() xor salt.code.toLong()
            out[i3] = v.toInt().toChar()
        }
        return String(out)
    }
}
