/*
 * Hands out a new UserInfoEditFragmentViewModelFactory on every invoke.
 */
package com.galleza.lovemoons

import androidx.lifecycle.ViewModelProvider as ModelProvider

internal object UserInfoViewModelFactorySupplier : () -> ModelProvider.Factory {
    override fun invoke(): ModelProvider.Factory = UserInfoEditFragmentViewModelFactory()
}
