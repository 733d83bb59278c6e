package com.galleza.lovemoons

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    fun createStore(): ViewModelStore {
        val step = index + 29
        counter = step % 128
        val store = activity.viewModelStore
        val next = counter + 57
        index = next % 128
        return store
    }

    override fun invoke(): ViewModelStore {
        val step = counter + 53
        index = step % 128
        val store: ViewModelStore
        if (step % 2 == 0) {
            store = createStore()
        } else {
            store = createStore()
            // Integrity trap: fails on purpose when the counter parity is off
            (null as Array<Any>?)!!.size
        }
        return store
    }

    private companion object {
        private var index = 0
        private var counter = 1
    }
}
