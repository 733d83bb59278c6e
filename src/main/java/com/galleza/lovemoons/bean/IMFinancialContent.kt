/*
 * Holds an IM financial message's earnings, its text and a tip, with Gson mapping snake_case keys,
 * and turns an integer flag into a Boolean for showing the tip.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class IMFinancialContent(

    val earn: Int = 0,

    @SerializedName("earn_text") val earnText: String = "",

    val tips: String = "",

    @SerializedName("need_show_tips") val needShowTips: Int = 0

): ProguardKeep {

    /**
     * Only exactly 1 yields true; the default 0 or any other number, such as 2, yields false.
     */
    fun needShowTips(): Boolean {
        return needShowTips == 1
    }
}
