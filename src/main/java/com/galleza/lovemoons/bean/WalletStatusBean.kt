/*
 * Holds two wallet flags that Gson maps from the have_charged and have_withdrew_cash JSON keys;
 * their Kotlin defaults are false.
 */
package com.galleza.lovemoons.bean

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class WalletStatusBean(
        @SerializedName("have_charged")
        val haveCharged: Boolean = false,
        @SerializedName("have_withdrew_cash")
        val haveDrew: Boolean = false
) : ProguardKeep
