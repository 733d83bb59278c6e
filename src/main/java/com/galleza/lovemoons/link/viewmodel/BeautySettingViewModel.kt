/*
 * Holds the user's beauty config in LiveData and replaces it with a new copy whenever the filter
 * or face changes, so observers get a new value each time.
 */
package com.galleza.lovemoons.link.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galleza.lovemoons.link.bean.BeautyFaceBean
import com.galleza.lovemoons.link.bean.BeautyFilterBean
import com.galleza.lovemoons.link.bean.UserBeautyConfigBean

/** Keeps the beauty settings picked in the panel (link/view/BeautySettingView.applySelection). */
class BeautySettingViewModel : ViewModel() {

    val config = MutableLiveData(UserBeautyConfigBean())

    fun updateFilterConfig(filter: BeautyFilterBean) {
        // copy leaves the other part of the config as it was; the !! expects the value never to be
        // set to null.
        config.value = config.value!!.copy(filter = filter)
    }

    fun updateFaceConfig(face: BeautyFaceBean) {
        config.value = config.value!!.copy(beauty = face)
    }
}
