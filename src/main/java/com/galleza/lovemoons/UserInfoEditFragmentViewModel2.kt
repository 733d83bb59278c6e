package com.galleza.lovemoons

import androidx.lifecycle.ViewModelProvider as ModelProvider

internal object UserInfoEditFragmentViewModel2 : () -> ModelProvider.Factory {
    override fun invoke(): ModelProvider.Factory = UserInfoEditFragmentViewModelFactory()
}
