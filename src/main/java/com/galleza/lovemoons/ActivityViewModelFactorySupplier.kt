package com.galleza.lovemoons

import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment

/** Supplies the hosting activity's default view model factory for activity-scoped view models. */
class ActivityViewModelFactorySupplier(private val fragment: Fragment) : () -> Any {

    override operator fun invoke(): Any = defaultFactory()

    fun defaultFactory(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity()
        val defaultFactory = activity.defaultViewModelProviderFactory
        return defaultFactory
    }
}
