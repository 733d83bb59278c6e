package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.whenStarted

// Starts a coroutine in the scope that hands the block to the scope's lifecycle.
fun launchGated(suc: LifecycleBoundScope, block: suspend CoroutineScope.() -> Unit) {
    suc.launch {
        suc.lifecycle.whenStarted(block)
    }
}
