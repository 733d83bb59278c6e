/*
 * Makes showOrNotWorkAsync.owner visible only when result is true; null or false leave its
 * visibility unchanged.
 */
package com.galleza.lovemoons.view

import android.view.View

internal class ShowOrNotAction(val showOrNotWorkAsync: ShowOrNotWorkAsync, val result: Any?) {
    suspend fun run() {
        if ((result as Boolean?) == true) {
            showOrNotWorkAsync.owner.visibility = View.VISIBLE
        }
    }
}
