/*
 * Finishes the owning RiskControlActivity on any dialog button, ignoring the button index, and
 * advances two companion counters before and after.
 */
package com.galleza.lovemoons.riskcontrol

import android.content.DialogInterface

internal class FinishOnClickListener(
    private val owner: RiskControlActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val i2 = stateA + 125
        stateB = i2 % 128
        if (i2 % 2 != 0) {
            owner.finish()
            // Throws NullPointerException on this branch
            (null as FinishOnClickListener).hashCode()
        } else {
            owner.finish()
        }
        val i3 = stateA + 27
        stateB = i3 % 128
        i3 % 2
    }

    companion object {
        private var stateA: Int = 1
        private var stateB: Int = 0
    }
}
