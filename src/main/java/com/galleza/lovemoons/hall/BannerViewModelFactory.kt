/*
 * ViewModel factory that ignores the requested class and always returns a new BannerViewModel,
 * cast unchecked to the caller's type.
 */
package com.galleza.lovemoons.hall

import com.galleza.lovemoons.viewmodel.BannerViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BannerViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BannerViewModel() as T
    }
}
