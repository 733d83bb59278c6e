/*
 * Ignores the requested class and always returns a new GroupHelpSecondPageViewModel, cast to the
 * caller's type.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.model.GroupHelpSecondPageViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GroupHelpViewModelFactory internal constructor() : ViewModelProvider.Factory {
    /**
     * Asking for an unrelated class fails with a ClassCastException where the result is used.
     */
    override fun <T : ViewModel> create(c: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return GroupHelpSecondPageViewModel() as T
    }
}
