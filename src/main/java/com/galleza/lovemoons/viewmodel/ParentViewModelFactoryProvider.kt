/*
 * Supplies, as a function object, a new ParentViewModelFactory on each invocation.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.ViewModelProvider


internal object ParentViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ParentViewModelFactory()
    }
}
