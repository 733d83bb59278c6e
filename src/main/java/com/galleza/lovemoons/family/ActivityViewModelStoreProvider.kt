/*
 * Gives a fragment the ViewModelStore of its hosting activity, as a function object that can serve
 * as a store-producing lambda. invoke delegates to loadViewModelStore, which reads viewModelStore
 * from fragment.requireActivity(), so ViewModels placed in it live in the activity's scope and can
 * be shared by fragments of that activity.
 */
package com.galleza.lovemoons.family

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = run {
        val tick = tickB + 69
        tickA = tick % 128
        val store: ViewModelStore
        if (tick % 2 != 0) {
            store = loadViewModelStore()
            val trap = 40 / 0
        } else {
            store = loadViewModelStore()
        }
        val endTick = tickA + 123
        tickB = endTick % 128
        if (endTick % 2 != 0) {
            return@run store
        }
        (null as Array<Any?>?)!!.size
        return@run store
    }

    fun loadViewModelStore(): ViewModelStore = run {
        val tick = tickB + 115
        tickA = tick % 128
        // requireActivity throws IllegalStateException when the fragment is detached, so this call
        // needs an attached fragment.
        val activity = fragment.requireActivity()
        val viewModelStore = activity.viewModelStore
        val endTick = tickA + 9
        tickB = endTick % 128
        if (endTick % 2 == 0) {
            val trap = 86 / 0
        }
        return@run viewModelStore
    }

    companion object {
        private var tickA = 0
        private var tickB = 1
    }
}
