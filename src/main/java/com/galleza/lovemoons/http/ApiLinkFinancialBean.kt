/*
 * Gson fills items from the JSON key type_list; without that key it stays empty.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class ApiLinkFinancialBean : ProguardKeep {
    @SerializedName("type_list")
    val items: List<ApiLinkFinancialItemBean> = emptyList()
}
