/*
 * LiveData observer that casts each emitted value to a list of HallRecommendBean and passes it to
 * showList; a value that is not a List throws ClassCastException.
 */
package com.galleza.lovemoons.hall

import com.galleza.lovemoons.model.HallRecommendBean
import androidx.lifecycle.Observer

class HallObserver<T>(private val hall: HallFragment) : Observer<T> {
    override fun onChanged(t: T) {
        @Suppress("UNCHECKED_CAST")
        val uiState = t as List<HallRecommendBean>

        hall.showList(uiState)
    }
}
