/*
 * A click function that finishes the given activity, whatever view was clicked.
 */
package com.galleza.lovemoons

import android.view.View
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class FinishOnClickAction(private val activity: GroupSendHelperSecondActivity
): Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.finish()
    }
}
