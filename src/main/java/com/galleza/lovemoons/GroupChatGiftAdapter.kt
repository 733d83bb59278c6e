/*
 * Pages the gift list in the family group chat. It draws its data from the shared GiftRegistry
 * rather than from a list of its own, and after each refresh or load-more it asks the chat's
 * message container to lay itself out again.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.bean.GroupChatBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import common.DragHelper
import common.GiftRegistry
import common.OnDataCallback
import common.PagedAdapterBase
import common.PagingConfig
import common.ScopeProvider

import util.ClickGuard
import util.bindToView

class GroupChatGiftAdapter internal constructor(
    private val activity: FamilyGroupChatActivity,
    layout: Int,
    config: PagingConfig,
    drag: DragHelper,
    factory: (Any?) -> Any?,
    keyFactory: (Any?) -> Any?
) : PagedAdapterBase(layout, config, drag, factory, keyFactory) {
    /**
     * Recomputed on every read: a new copy of what the registry holds at that moment, so changes
     * to the registry show on the next read.
     */
    override val pages: List<GiftBean>
        get() = GiftRegistry.giftHolder.getGifts().toList()

    /**
     * loadMore is ignored, so a refresh and a load-more both just re-measure the message
     * container.
     */
    override fun refreshLayout(loadMore: Boolean) {
        activity.findViewById<FrameLayout>(R.id.messageContainer).requestLayout()
    }
}
