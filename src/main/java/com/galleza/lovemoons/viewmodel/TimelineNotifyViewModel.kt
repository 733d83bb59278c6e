package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.TimelineNotifyBean
import common.LiveValue
import common.NoticeApi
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
            NoticeApi::class.java,
            { api ->
                api.getNoticeList(nextPageId)
            },
            {
                nextPageId = it.body()?.nextSeqId ?: 0
                hasMore = it.body()?.hasMore() ?: false
                notifyList.postValue(it.body()?.msgs ?: emptyList())
            },
            {
                notifyList.postValue(emptyList())
            },
            {
                if (it != null) {
                    netWorkError.postValue(false)
                } else {
                    netWorkError.postValue(true)
                }
            })
    }
}
