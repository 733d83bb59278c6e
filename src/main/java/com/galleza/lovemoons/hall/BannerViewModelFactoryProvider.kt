package com.galleza.lovemoons.hall

import o.ViewModelProvider

object BannerViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return BannerViewModelFactory()
    }
}
