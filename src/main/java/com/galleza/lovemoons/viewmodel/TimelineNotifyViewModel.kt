/*
 * Pages through timeline notices: refresh resets the cursor to zero, then loadData asks
 * PostApi.noticeList for the page at nextPageId, keeps the returned cursor and more-flag, and
 * posts the messages (or an empty list) to notifyList.
 */
package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.TimelineNotifyBean
import androidx.lifecycle.MutableLiveData as LiveValue
import core.PostApi
import o.request

class TimelineNotifyViewModel : BaseViewModel() {

    var hasMore: Boolean = false
    var nextPageId: Int = 0
    val notifyList = LiveValue<List<TimelineNotifyBean>>()
    val netWorkError = LiveValue<Boolean>()

    fun refresh() {
        nextPageId = 0
        loadData()
    }

    fun loadData() {
        request(
            PostApi::class.java,
            { api ->
                api.noticeList(nextPageId)
            },
            {
                // A null data field sets the cursor back to 0, so the next loadData fetches the
                // first page again.
                nextPageId = it.data?.nextSeqId ?: 0
                hasMore = it.data?.hasMore() ?: false
                notifyList.postValue(it.data?.msgs ?: emptyList())
            },
            {
                notifyList.postValue(emptyList())
            },
            {
                // netWorkError becomes true only when this lambda receives null.
                if (it != null) {
                    netWorkError.postValue(false)
                } else {
                    netWorkError.postValue(true)
                }
            })
    }
}
