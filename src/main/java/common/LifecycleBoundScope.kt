/*
 * A coroutine scope that also exposes the Lifecycle its launched work waits on.
 */
package common

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

abstract class LifecycleBoundScope : CoroutineScope {

    abstract val lifecycle: Lifecycle

}
