package com.galleza.lovemoons.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galleza.lovemoons.bean.LikedData
import common.DataRepository

/** The users who liked my voice cards: the first page in [likedList], further pages each in their own LiveData. */
class RelationshipViewModel : ViewModel() {

    val likedList = MutableLiveData<LikedData>()

    fun loadFirstLikedList() {
        DataRepository.loadLikedList(0, likedList)
    }

    fun loadMoreLikedList(start: Int): LiveData<LikedData> = DataRepository.loadLikedList(start)
}
