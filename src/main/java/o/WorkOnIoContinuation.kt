/*
 * Runs the background half of the gift update as a hand-built coroutine body, launched by
 * GiftMapLoader on Dispatchers.IO. create makes a fresh instance bound to a continuation, and
 * invokeSuspend runs the body; invoke does both in one call. The body converts the stored result
 * with GiftConverter and saves it to ConfigRepository's config source. It then launches a
 * Main-dispatcher coroutine that builds WorkOnIoResultLambda with the outcome. stateIndex, counter
 * and the masks live in the companion, so every instance shares them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.graphics.Color
import android.graphics.ImageFormat
import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The arity 2 passed to SuspendLambda matches Function2: the receiver and the completion
 * continuation.
 */
internal class WorkOnIoContinuation(
        private val scope: CoroutineScope,
        continuation: Continuation<Any?>?,
        private val result: ApiResourceUserGiftsBean) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    private var label: Int = 0

    private companion object {
        private var stateIndex: Int = 1

        private var counter: Int = 0

        private var maskLong: Long = 0L
        private var maskInt = 0
        private var modulusChar = Char(2268)

        // Decodes an encoded string literal.
        private fun decrypt(offset: Int, text: CharArray, seed: Char, state: CharArray, key: CharArray): String {
            val first: Int = counter + 97
            stateIndex = first.rem(128)
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            keyCopy[0] = (seed.code xor keyCopy[0].code).toChar()
            stateCopy[2] = (stateCopy[2].code + offset).toChar()
            val decoded = CharArray(text.size)
            var index = 0
            while (index < text.size) {
                val second: Int = stateIndex + 3
                counter = second.rem(128)
                if (second.rem(2) != 0) {
                    KeyScheduler.advance(keyCopy, stateCopy, index)
                    decoded[index] = (((text[index].code or keyCopy[(index shl 5) + 4].code).toLong() and maskLong and maskInt.toLong()) % modulusChar.code.toLong()).toInt().toChar()
                    index += 31
                } else {
                    KeyScheduler.advance(keyCopy, stateCopy, index)
                    // The four key chars are used in turn: index 0 takes key char 3 and index 1
                    // takes key char 0. The mask fields are then XORed in and the result is cut to
                    // 16 bits.
                    decoded[index] = ((text[index].code xor keyCopy[(index + 3) % 4].code).toLong() xor maskLong xor maskInt.toLong() xor modulusChar.code.toLong()).toInt().toChar()
                    index++
                }
            }
            return String(decoded)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        // Each start gets a new instance that carries the same scope and result but a fresh label
        // and continuation.
        val created = WorkOnIoContinuation(scope, continuation as Continuation<Any?>, result)
        val second = stateIndex + 19
        counter = second.rem(128)
        if (second.rem(2) != 0) {
            throw ArithmeticException("/ by zero")
        }
        return created as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val second: Int = (counter!!) + 31
        stateIndex = second.rem(128)
        val third: Int = second.rem(2)
        val localContinuation = create(p1, p2 as Continuation<*>)
        // Result.success(Unit) starts the body as a first run, with no failure for throwOnFailure
        // to rethrow.
        val returned = (localContinuation as WorkOnIoContinuation).invokeSuspend(Result.success(Unit))
        if (third == 0) {
            throw ArithmeticException("/ by zero")
        }
        return returned
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val second: Int = (counter!!) + 117
        stateIndex = second.rem(128)

        // The double negation reads as label == 0, and label is never changed here, so every call
        // takes this branch.
        if (label != 0 != true) {
            val next: Int = counter + 97
            stateIndex = next.rem(128)
            val unit: Unit?
            if (next.rem(2) == 0) {
                // A failed resume is rethrown here before any save is attempted.
                result.throwOnFailure()
                unit = try {
                    ConfigRepository.instance.getConfigSource().save(GiftConverter.convert(this.result))
                    throw NullPointerException()
                } catch (e: Exception) {
                    null
                }
            } else {
                result.throwOnFailure()
                // Any Exception from conversion or saving turns into null instead of failing the
                // coroutine, so the Main step receives Unit on success and null on failure.
                unit = try {
                    ConfigRepository.instance.getConfigSource().save(GiftConverter.convert(this.result))
                    Unit
                } catch (e: Exception) {
                    null
                }
            }
            // This launch goes into the stored scope rather than this coroutine's own scope, and
            // the new coroutine only constructs WorkOnIoResultLambda with this instance and the
            // outcome.
            this.scope.launch(Dispatchers.Main) { WorkOnIoResultLambda(this@WorkOnIoContinuation, unit) }
            val second2: Int = (counter!!) + 121
            stateIndex = second2.rem(128)
            second2.rem(2)
            // Returns at once, without waiting for the Main-dispatcher coroutine to finish.
            return Unit
        }
        // Reached only when label is non-zero; the exception message comes from decrypt.
        throw IllegalStateException(decrypt(Color.green(0) + 2045913001, charArrayOf(),
            (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
            charArrayOf(),
            charArrayOf()).intern())
    }
}
