// SuspendLambda and Result.throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons.hall

import com.galleza.lovemoons.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import o.NestedScrollView

/**
 * Run after HallFragment's showList: sets up refreshing and then settles the state of the
 * refresh layout.
 */
internal class HallRefreshSettleLambda(
    private val owner: HallFragment,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    companion object {
        // Control-flow counters.
        private var stepCount: Int = 0

        // Key of the pair cipher used by decode.
        private var cipherKey1: Char = '\u0fae'

        private var cipherKey3: Char = '\u8990'

        private var cipherKey0: Char = '\u06fe'

        private var cipherKey2: Char = '\u4f4d'

        private var stepState: Int = 1

        // Decodes an encoded string literal, two characters at a time.
        private fun decode(data: CharArray): String {
            val step = stepState + 45
            stepCount = step % 128
            val out: CharArray
            val pair: CharArray
            // The pair buffer has 2 or 4 slots depending on the counter's parity; only the first
            // two are filled and read.
            if (step % 2 == 0) {
                out = CharArray(data.size)
                pair = CharArray(2)
            } else {
                out = CharArray(data.size)
                pair = CharArray(4)
            }
            val next = stepState + 43
            stepCount = next % 128
            var index = 0
            while (index < data.size) {
                // The input is handled two characters at a time. getNum rewrites the pair in place
                // using the four key characters, and the result is copied back to the same two
                // positions.
                pair[0] = data[index]
                val following = index + 1
                pair[1] = data[following]
                NestedScrollView.getNum(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3)
                out[index] = pair[0]
                out[following] = pair[1]
                index += 2
            }
            // The first decoded character gives the length; the text is that many characters
            // starting at index 1.
            return String(out, 1, out[0].code)
        }
    }

    /**
     * The body has no suspension point, so label stays 0; any other value on entry is an invalid
     * resume.
     */
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val step = stepCount + 105
        stepState = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        if (label != 0) {
            throw IllegalStateException(decode(CharArray(0)).intern())
        }
        result.throwOnFailure()
        // Any exception from initRefresh or the layout calls is swallowed, and the lambda still
        // returns Unit. For example, if the view lookup gives null, the cast fails here.
        try {
            // initRefresh runs before the layout's state is checked.
            owner.initRefresh()
            val refreshLayout = owner.findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout
            // A load-more in progress takes priority and is finished. Only when none is running is
            // an active refresh finished, with a delay of 0 ms.
            if (!refreshLayout.isLoading) {
                val layout = owner.findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout
                if (layout.isRefreshing) {
                    (owner.findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout)
                        .finishRefresh(0)
                    val next = stepState + 93
                    stepCount = next % 128
                }
            } else {
                val next = stepState + 75
                stepCount = next % 128
                (owner.findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            }
        } catch (ignored: Exception) {
        }
        return Unit
    }

    /**
     * Each invocation gets a new instance. The value argument is not kept because the body needs
     * no receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val created = HallRefreshSettleLambda(owner, completion as Continuation<Any?>)
        val step = stepState + 105
        stepCount = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return created
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val step = stepState + 91
        stepCount = step % 128
        // This is the Function2 entry point: it creates an instance and runs it at once with a
        // Unit result, completing without suspending.
        val outcome = (create(p1, p2 as Continuation<*>) as HallRefreshSettleLambda).invokeSuspend(Result.success(Unit))
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return outcome
    }
}
