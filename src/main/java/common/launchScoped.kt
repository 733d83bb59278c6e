package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.whenCreated

// Starts a coroutine in the scope that hands the block to the scope's lifecycle.
fun launchScoped(suc: LifecycleBoundScope, block: suspend CoroutineScope.() -> Unit) {
    suc.launch {
        suc.lifecycle.whenCreated(block)
    }
}
