package com.galleza.lovemoons

import androidx.lifecycle.ViewModelProvider as ModelProvider

/**
 * Supplies the factory for the group gift configuration model.
 */
object GiftConfigViewModelProvider: Function0<Any> {

    override fun invoke(): ModelProvider.Factory = createFactory()

    fun createFactory(): ModelProvider.Factory = GiftConfigViewModelFactory()
}
