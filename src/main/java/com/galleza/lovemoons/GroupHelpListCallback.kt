/*
 * Observes a LiveData-style source and passes each emitted value, treated as a list of group-help
 * items, to the activity's adapter.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.GroupHelpItem
import androidx.lifecycle.Observer

internal class GroupHelpListCallback<T>(private val activity: GroupSendHelperSecondActivity
): Observer<T> {
    override fun onChanged(t: T) {
        updateList(t as List<GroupHelpItem>)
    }

    fun updateList(it: List<GroupHelpItem>) {
        activity.adapter.setData(it)
    }
}
