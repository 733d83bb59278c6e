/*
 * Gives a fragment the default ViewModelProvider.Factory of its hosting activity, as a function
 * object that can be passed wherever a factory-producing lambda is expected. invoke delegates to
 * loadViewModelFactory, which reads the factory from the activity returned by
 * fragment.requireActivity().
 */
package com.galleza.lovemoons.family

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = run {
        val tick = tickB + 81
        tickA = tick % 128
        if ((tick % 2) != 0) {
            val enTags1 = loadViewModelFactory()
            (null as Array<Any?>?)!!.size
            return@run enTags1
        }
        loadViewModelFactory()
    }

    fun loadViewModelFactory(): ViewModelProvider.Factory = run {
        val tick = tickB + 69
        tickA = tick % 128
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // factory can only be obtained while it is attached.
        val activity = fragment.requireActivity()
        val defaultViewModelProviderFactory2 = activity.defaultViewModelProviderFactory
        val endTick = tickB + 73
        tickA = endTick % 128
        return@run defaultViewModelProviderFactory2
    }

    companion object {
        private var tickA = 0

        private var tickB = 1
    }
}
