package com.galleza.lovemoons

import androidx.lifecycle.ViewModelStore
import androidx.fragment.app.Fragment

/** Supplies the hosting activity's view model store for activity-scoped view models. */
class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> Any {

    override operator fun invoke(): Any = activityViewModelStore()

    fun activityViewModelStore(): ViewModelStore {
        val viewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }
}
