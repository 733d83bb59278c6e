/*
 * Gson fills the private fields from the JSON keys named in their SerializedName tags, and each
 * public property returns one field unchanged. Four checks read the codes: canGet is true for
 * status 0, isEmpty for 1, isPastDue for 2, and hasGet for rec_status 1.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * A key absent from the JSON keeps its constructor default, -1 for numbers and an empty string for
 * text, and none of the four checks match -1.
 */
class GroupChatRedPackContent(
    @SerializedName("title")
    private val titleField: String = "",
    @SerializedName("desc")
    private val contentField: String = "",
    @SerializedName("golds")
    private val goldsField: Int = -1,
    @SerializedName("num")
    private val numField: Int = -1,
    @SerializedName("rec_golds")
    private val recGoldsField: Int = -1,
    @SerializedName("rec_num")
    private val recNumField: Int = -1,
    @SerializedName("status")
    private val statusField: Int = -1,
    @SerializedName("rec_status")
    private val recStatusField: Int = -1,
    @SerializedName("status_desc")
    private val statusContentField: String = "",
    @SerializedName("earn_golds")
    private val earnGoldsField: Int = -1
) : ProguardKeep {
    val title: String
        get() = titleField

    val content: String
        get() = contentField

    val golds: Int
        get() = goldsField

    val num: Int
        get() = numField

    val recGolds: Int
        get() = recGoldsField

    val recNum: Int
        get() = recNumField

    val status: Int
        get() = statusField

    /**
     * 领取状态
     * 非领取人：0 ; 领取人：1
     * */
    val recStatus: Int
        get() = recStatusField

    val statusContent: String
        get() = statusContentField

    val earnGolds: Int
        get() = earnGoldsField

    fun isPastDue(): Boolean {
        return statusField == 2
    }

    /**
     * Reads rec_status rather than status, so it can be true alongside isPastDue or isEmpty.
     */
    fun hasGet(): Boolean {
        return recStatusField == 1
    }

    fun canGet(): Boolean {
        return statusField == 0
    }

    fun isEmpty(): Boolean {
        return statusField == 1
    }
}
