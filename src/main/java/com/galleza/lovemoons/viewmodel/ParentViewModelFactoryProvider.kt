package com.galleza.lovemoons.viewmodel

import o.supportInvalidateOptionsMenu

internal object ParentViewModelFactoryProvider : () -> supportInvalidateOptionsMenu.getUrl {
    override fun invoke(): supportInvalidateOptionsMenu.getUrl {
        return ParentViewModelFactory()
    }
}
