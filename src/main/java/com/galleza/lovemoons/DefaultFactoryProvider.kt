package com.galleza.lovemoons

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    fun createFactory(): ViewModelProvider.Factory {
        val step = counter + 87
        index = step % 128
        val factory: ViewModelProvider.Factory
        if (step % 2 == 0) {
            factory = activity.defaultViewModelProviderFactory
            // Integrity trap: fails on purpose when the counter parity is off
            (null as DefaultFactoryProvider?)!!.hashCode()
        } else {
            factory = activity.defaultViewModelProviderFactory
        }
        val next = index + 37
        counter = next % 128
        return factory
    }

    override fun invoke(): ViewModelProvider.Factory {
        val step = counter + 13
        index = step % 128
        val factory: ViewModelProvider.Factory
        if (step % 2 == 0) {
            factory = createFactory()
            // Integrity trap: fails on purpose when the counter parity is off
            (null as Array<Any>?)!!.size
        } else {
            factory = createFactory()
        }
        val next = index + 5
        counter = next % 128
        if (next % 2 != 0) {
            // Integrity trap: fails on purpose when the counter parity is off
            39 / 0
        }
        return factory
    }

    private companion object {
        private var counter = 0
        private var index = 1
    }
}
