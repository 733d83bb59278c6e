package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The discover screen's filter: the gender its lists show (-1: everyone, 0, 1) and the age up to which (0: any). */
class DiscoverViewModel : ViewModel() {
    val gender = MutableLiveData(-1)
    val maxAge = MutableLiveData(0)
}
