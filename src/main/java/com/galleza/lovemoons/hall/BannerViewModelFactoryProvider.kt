/*
 * Function object that returns a new BannerViewModelFactory on every call, for use as a factory
 * producer.
 */
package com.galleza.lovemoons.hall

import androidx.lifecycle.ViewModelProvider

object BannerViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return BannerViewModelFactory()
    }
}
