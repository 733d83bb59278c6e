/*
 * Fetches the banners of a place type into banners for its observers. A reply whose errorCode is
 * not 0 leaves the last list in place, and a null list is posted as empty.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galleza.lovemoons.bean.BannerContent
import com.galleza.lovemoons.http.BannerPostBean
import o.BannerApi
import o.request

/** The banners of one place (the hall's), as o.BannerApi lists them. */
class BannerViewModel : ViewModel() {

    val banners = MutableLiveData<List<BannerContent>>()

    fun load(type: Int) {
        request(BannerApi::class.java, { getBannerList(BannerPostBean(type)) },
            success = { if (it.errorCode == 0) banners.value = it.banners ?: emptyList() })
    }
}
