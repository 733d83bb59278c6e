/*
 * Gives each Lifecycle a single shared coroutine scope, cached in its internalScopeRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates a [CoroutineScope] tied to this [Lifecycle] using
 * [SupervisorJob] and [Dispatchers.Main.immediate]
 *
 * This scope is bound to
 * [Dispatchers.Main][kotlinx.coroutines.Dispatchers.Main].
 */
val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        // The loop repeats until a scope is read or installed. When two threads race,
        // compareAndSet lets only one store its new scope, and the other finds that scope on its
        // next pass, so every caller gets the same one.
        while (true) {
            val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope =
                LifecycleCoroutineScopeImpl(this, kotlinx.coroutines.SupervisorJob() + Dispatchers.Main.immediate)
            if (internalScopeRef.compareAndSet(null, newScope)) {
                // Only the scope that was actually stored is registered with the lifecycle; a
                // scope that loses the race is dropped unregistered.
                newScope.register()
                return newScope
            }
        }
    }
