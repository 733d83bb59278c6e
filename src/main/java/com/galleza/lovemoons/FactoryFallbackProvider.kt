/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, so it fits
 * wherever a factory producer lambda is expected. invoke delegates to createFactory, and both
 * rewrite the shared companion counters, which stay in 0..127 and whose parity decides whether an
 * exception is thrown on purpose.
 */
package com.galleza.lovemoons

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryFallbackProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    fun createFactory(): ViewModelProvider.Factory {
        val step = counter + 101
        index = step % 128
        val factory = activity.defaultViewModelProviderFactory
        val next = index + 79
        counter = next % 128
        if (next % 2 != 0) {
            return factory
        }
        // Integrity trap: fails on purpose when the counter parity is off
        (null as FactoryFallbackProvider?)!!.hashCode()
        return factory
    }

    override fun invoke(): ViewModelProvider.Factory {
        // From the initial values, step is 13 (odd) and counter becomes 13; createFactory then
        // sets index to 114 and counter to (114 + 79) % 128 = 65, which is odd, so it returns
        // normally.
        val step = index + 13
        counter = step % 128
        val factory: ViewModelProvider.Factory
        if (step % 2 != 0) {
            factory = createFactory()
        } else {
            factory = createFactory()
            // Integrity trap: fails on purpose when the counter parity is off
            19 / 0
        }
        val next = counter + 31
        index = next % 128
        return factory
    }

    private companion object {
        private var index = 0
        private var counter = 1
    }
}
