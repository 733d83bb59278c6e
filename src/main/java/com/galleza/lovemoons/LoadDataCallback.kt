/*
 * Appends a loaded batch of voice cards to the fragment's list, shows or hides the empty view, and
 * refreshes the adapter.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.VoiceCardFeedBean

internal class LoadDataCallback(private val fragment: VoiceCardFeedItemFragment) : (List<VoiceCardFeedBean>) -> Unit {
    override fun invoke(p1: List<VoiceCardFeedBean>) {
        val originSize = fragment.voiceCards.size
        fragment.voiceCards.addAll(p1)
        if (fragment.voiceCards.isEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
        // originSize is read before addAll, so 10 old cards plus 5 new notify an insert at
        // positions 10 to 14, while a first load redraws the whole list.
        if (originSize > 0) {
            fragment.adapter.notifyItemRangeInserted(originSize, p1.size)
        } else {
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
