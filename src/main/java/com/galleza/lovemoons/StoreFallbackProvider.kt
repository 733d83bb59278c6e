package com.galleza.lovemoons

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreFallbackProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val step = counter + 119
        index = step % 128
        val store: ViewModelStore
        if (step % 2 == 0) {
            store = createStore()
            // Integrity trap: fails on purpose when the counter parity is off
            40 / 0
        } else {
            store = createStore()
        }
        return store
    }

    fun createStore(): ViewModelStore {
        val step = counter + 49
        index = step % 128
        val store: ViewModelStore
        if (step % 2 == 0) {
            store = activity.viewModelStore
            // Integrity trap: fails on purpose when the counter parity is off
            (null as StoreFallbackProvider?)!!.hashCode()
        } else {
            store = activity.viewModelStore
        }
        return store
    }

    private companion object {
        private var counter = 0
        private var index = 1
    }
}
