/*
 * Holds a handle that yields a Bundle; subclasses bind and unbind status callbacks, and getHandle
 * returns the handle unchanged.
 */
package o

import android.os.Bundle
import com.galleza.lovemoons.StrategyStatus

internal abstract class StatusStrategy(private val handle: () -> Bundle) {

    abstract fun bindStatus(function: ((status: StrategyStatus) -> Unit)? = null)
    abstract fun unbindStatus(function: ((status: StrategyStatus) -> Unit)? = null)

    fun getHandle(): () -> Bundle {
        return handle
    }
}
