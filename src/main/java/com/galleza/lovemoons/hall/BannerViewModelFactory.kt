package com.galleza.lovemoons.hall

import com.galleza.lovemoons.viewmodel.BannerViewModel
import o.ViewModel
import o.ViewModelProvider

class BannerViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return BannerViewModel() as T
    }
}
