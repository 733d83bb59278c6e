package o

import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import kotlin.jvm.internal.Lambda

// Accepts a gift response only when it carries no error code.
object GiftErrorCheck : Lambda<Boolean>(1), (ApiResourceUserGiftsBean) -> Boolean {

    // Control-flow counters; their parity decides the guard branches.
    private var flowState: Int = 1
    private var flowSeed: Int = 0

    init {
        val i = flowState + 45
        flowSeed = i % 128
        if (i % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }

    override fun invoke(p1: ApiResourceUserGiftsBean): Boolean {
        flowState = (flowSeed + 33) % 128
        val result = if (p1.dmError == 0) {
            flowState = (flowSeed + 97) % 128
            true
        } else {
            false
        }
        flowState = (flowSeed + 33) % 128
        return result
    }
}
