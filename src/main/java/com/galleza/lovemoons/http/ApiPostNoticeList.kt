/*
 * Gson-mapped page of timeline notices, with the next sequence id and an integer flag telling
 * whether more remain.
 */
package com.galleza.lovemoons.http

import com.galleza.lovemoons.bean.TimelineNotifyBean
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiPostNoticeList(
        val msgs: List<TimelineNotifyBean>,
        @SerializedName("next_seq_id")
        val nextSeqId: Int,
        @SerializedName("has_more")
        val hasMore: Int): ProguardKeep {

    fun hasMore(): Boolean{
        // Only exactly 1 counts as true; 0 or any other value gives false.
        return hasMore == 1
    }
}
