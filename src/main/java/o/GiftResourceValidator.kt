/*
 * Decides whether a cached gift bean may be used by checking its download error code; the untyped
 * invoke casts and forwards to the Boolean check, and each call steps counters kept in 0..127.
 */
package o

import com.galleza.lovemoons.http.ApiResourceGiftBean
import kotlin.jvm.internal.Lambda

object GiftResourceValidator : Lambda<Any?>(1), (Any?) -> Any? {
    // State counters that drive the branch checks below
    private var counterNum = 0
    private var stateIndex = 1

    init {
        val step = stateIndex + 81
        counterNum = step % 128
    }

    override fun invoke(input: Any?): Any? {
        val step = stateIndex + 93
        counterNum = step % 128
        val valid = invoke(input as ApiResourceGiftBean)
        val next = stateIndex + 43
        counterNum = next % 128
        if (next % 2 == 0) {
            return valid
        }
        (null as GiftResourceValidator?)!!.hashCode()
        return valid
    }

    // A bean is usable only when it carries no download error
    fun invoke(bean: ApiResourceGiftBean): Boolean {
        val step = counterNum + 81
        stateIndex = step % 128
        // Any nonzero dmError, negative values included, rejects the bean; only exactly zero
        // passes.
        if (bean.dmError != 0) {
            return false
        }
        val next = counterNum + 113
        stateIndex = next % 128
        return true
    }
}
