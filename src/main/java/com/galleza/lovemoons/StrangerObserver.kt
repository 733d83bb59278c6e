package com.galleza.lovemoons

import androidx.lifecycle.Observer
import com.cynorex.message.entity.ConversationEntity

/** A page of the stranger list came in: its conversations join the list. */
class StrangerObserver(private val activity: StrangerListActivity) : Observer<List<ConversationEntity>> {

    override fun onChanged(value: List<ConversationEntity>) {
        activity.mAdapter.addItems(value)
    }
}
