/*
 * Balance model holding a gold count and a have_charged flag, defaulting to zero and false.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class PaymentBalance (
    val gold: Int = 0,
    @SerializedName("have_charged")
    val haveCharged: Boolean = false
) : ProguardKeep {

}
