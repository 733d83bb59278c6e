/*
 * Holds one call-type entry that Gson reads, with its name, cost and enable flag.
 */
package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class ApiLinkFinancialItemBean : ProguardKeep {
    @SerializedName("call_type")
    var type: Int = 0
        /**
         * Gson writes fields directly, so this private setter does not block JSON values.
         */
        private set
    val name: String = ""
    var cost: Int = 0
        private set
    val enable: Int = 1
}
