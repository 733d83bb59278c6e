/*
 * A two-argument suspend lambda that fetches the resource file for one gift's giftResId from
 * GiftResourceManager.instance. invoke builds a fresh instance through create and starts it with a
 * successful Unit result. From then on invokeSuspend steps through label: state 0 starts the
 * fetch, and state 1 returns the value it is resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package o

import android.text.TextUtils
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.GiftBean
import common.GiftResourceManager
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class GiftLoadLambda(
    private val gift: GiftBean,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var label: Int = 0

    public override fun invokeSuspend(o1: Result<Any?>): Any? = when (label) {
        0 -> {
            // Rethrows the failure if the lambda was started with one.
            o1.getOrThrow()
            val giftResId = gift.giftResId
            // Set before the call, so a later resume lands in state 1.
            label = 1
            // Either the loaded value or COROUTINE_SUSPENDED is handed back to the caller.
            (GiftResourceManager.instance::getResourceFile as Function2<Int, Continuation<Any?>, Any?>)(giftResId, this)
        }
        // Resumed with the fetch result; getOrThrow either returns it or rethrows the fetch's
        // exception.
        1 -> o1.getOrThrow()
        else -> throw IllegalStateException(decodeString(TextUtils.getOffsetAfter("", 0) - 1259529567, charArrayOf(), (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(), charArrayOf(), charArrayOf()).intern())
    }

    /**
     * Ignores value; each new instance carries only the same gift.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        GiftLoadLambda(gift, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as Continuation<*>) as GiftLoadLambda).invokeSuspend(Result.success(Unit))
    }

    // Works on copies of the key and state arrays; each output char mixes the input with the advancing key.
    private fun decodeString(offset: Int, data: CharArray, mask: Char, state: CharArray, key: CharArray): String {
        // Clones keep the caller's key and state arrays unchanged. key needs at least four entries
        // and state at least three.
        val keyCopy = key.clone()
        val stateCopy = state.clone()
        keyCopy[0] = (mask.code xor keyCopy[0].code).toChar()
        stateCopy[2] = stateCopy[2] + offset
        val length = data.size
        val out = CharArray(length)
        var i = 0
        while (i < length) {
            // Runs on the copies before each char, so every position sees a fresh key state.
            KeyScheduler.advance(keyCopy, stateCopy, i)
            // The key slot trails by one, e.g. i = 0 uses keyCopy[3] and i = 1 uses keyCopy[0].
            val mixed = (data[i].code xor keyCopy[(i + 3) % 4].code).toLong()
            // While keyLong and keyA stay 0 they leave the value unchanged; the final toChar keeps
            // only the low 16 bits.
            out[i] = (mixed xor keyLong xor keyA.toLong() xor keyChar.code.toLong()).toInt().toChar()
            i++
        }
        return String(out)
    }

    companion object {
        private var keyLong: Long = 0L
        private var keyA: Int = 0
        private var keyChar: Char = '\u8fe7'
    }

}
