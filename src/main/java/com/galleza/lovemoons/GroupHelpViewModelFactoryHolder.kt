/*
 * A single shared function object that builds a new GroupHelpViewModelFactory on every call.
 */
package com.galleza.lovemoons

import kotlin.jvm.functions.Function0
import androidx.lifecycle.ViewModelProvider

internal object GroupHelpViewModelFactoryHolder : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return GroupHelpViewModelFactory()
    }
}
