// SuspendLambda and Result.throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons.hall

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import o.HallApi

/**
 * HallFragment's load request: asks o.HallApi for the fragment's next page of recommended users.
 */
internal class HallRecommendRequest(
    private val owner: HallFragment,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    companion object {
        // Control-flow counters.
        private var stepCount: Int = 0

        // Key mixed into every decoded character.
        private var cipherKey: Long = -707710782393624244L

        private var stepState: Int = 1

        // getRecommendList(page, endMember) with the default page size, resuming this lambda when answered
        private val RECOMMEND: suspend (HallApi, Int, String?) -> Any? = { api, page, end -> api.getRecommendList(page, end) }

        // Decodes an encoded string literal.
        private fun decode(data: CharArray): String {
            val step = stepCount + 107
            stepState = step % 128
            val first = data[0]
            val out = CharArray(data.size - 1)
            var index = 1
            while (index < data.size) {
                val mixed = (data[index].code xor (index * first.code)).toLong()
                out[index - 1] = (mixed xor cipherKey).toInt().toChar()
                index++
                val next = stepCount + 1
                stepState = next % 128
            }
            return String(out)
        }
    }

    /**
     * Coroutine state: 0 before the API call, and 1 once the call has been made and this lambda
     * waits to be resumed with the answer.
     */
    private var label: Int = 0

    /**
     * The HallApi receiver; create stores it from its first argument, and it is read only when the
     * request starts.
     */
    private var readerImpl: Any? = null

    /**
     * Runs a two-step state machine: the first entry makes the call, and a re-entry after
     * suspension returns the result that was delivered.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val step = stepCount + 93
        stepState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val suspended = COROUTINE_SUSPENDED
        if (label == 0) {
            result.throwOnFailure()
            val reader = readerImpl as HallApi
            // The fragment's pages and endMember are read at the moment the request starts, so it
            // asks for the page the success callback last moved to.
            val url = owner.pages
            val roomKey = owner.endMember
            // label becomes 1 before the call, so a resume after suspension takes the second
            // branch instead of calling again.
            this.label = 1
            @Suppress("UNCHECKED_CAST")
            val loaded: Any? = (RECOMMEND as Function4<HallApi, Int, String?, Continuation<Any?>, Any?>)
                .invoke(reader, url, roomKey, this)
            // COROUTINE_SUSPENDED means the answer will come later through resumption; any other
            // value came back at once and is returned directly.
            if (loaded === suspended) {
                val first = stepCount + 7
                stepState = first % 128
                val second = stepCount + 71
                stepState = second % 128
                if (second % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return suspended
            }
            return loaded
        }
        val next = stepCount + 19
        stepState = next % 128
        // Any label other than 0 or 1 is an invalid resume and throws IllegalStateException.
        if (label != 1) {
            throw IllegalStateException(decode(CharArray(0)).intern())
        }
        // On resume, a failed result rethrows its exception; a successful one returns its value,
        // the API's answer.
        result.throwOnFailure()
        return result.getOrNull()
    }

    /**
     * Each invocation builds a fresh instance, so every load has its own label and receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val created = HallRecommendRequest(owner, completion as Continuation<Any?>)
        created.readerImpl = value
        val step = stepCount + 71
        stepState = step % 128
        return created
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = stepCount + 11
        stepState = step % 128
        // This is the Function2 entry point: it creates an instance from the receiver and
        // continuation and starts it at once with a Unit result.
        val outcome = (create(p1, p2 as Continuation<*>) as HallRecommendRequest).invokeSuspend(Result.success(Unit))
        val next = stepState + 95
        stepCount = next % 128
        return outcome
    }
}
