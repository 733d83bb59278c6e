package com.galleza.lovemoons

import util.ModelProvider

internal object UserInfoEditFragmentViewModel2 : () -> ModelProvider.Factory {
    override fun invoke(): ModelProvider.Factory = UserInfoEditFragmentViewModelFactory()
}
