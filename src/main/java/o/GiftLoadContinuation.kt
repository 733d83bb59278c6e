/*
 * Holds the suspended state of GiftLoader.load: the state number in label and the value it is
 * resumed with in result. When resumed, it re-enters load with a null gift and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import com.galleza.lovemoons.bean.GiftBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GiftLoadContinuation(
    private val loader: GiftLoader,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var savedValue: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells load that it is being resumed through this existing
        // continuation rather than called fresh.
        label = label or Integer.MIN_VALUE
        return (GiftLoader::load as Function3<GiftLoader, GiftBean?, Continuation<Any?>, Any?>)(loader, null, this)
    }
}
