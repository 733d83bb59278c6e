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
import util.decodeInputBox

private class ApplyLayoutObserver<T>(private val activity: FamilyGroupChatActivity) : OnDataCallback {
    override fun onResult(result: Any?) {
        updateApply(result as Boolean?)
    }

    infix fun updateApply(active: Boolean?) {
        active?.let {
            activity.findViewById<LinearLayout>(R.id.groupChatApplyLayout).visibility =
                if (active) View.VISIBLE else View.INVISIBLE
        }
    }
}

class GroupChatGiftAdapter internal constructor(
    private val activity: FamilyGroupChatActivity,
    layout: Int,
    config: PagingConfig,
    drag: DragHelper,
    factory: (Any?) -> Any?,
    keyFactory: (Any?) -> Any?
) : PagedAdapterBase(layout, config, drag, factory, keyFactory) {
    override val pages: List<GiftBean>
        get() = GiftRegistry.giftHolder.getGifts().toList()

    override fun refreshLayout(loadMore: Boolean) {
        activity.findViewById<FrameLayout>(R.id.messageContainer).requestLayout()
    }
}

private class GroupChatObserver<T>(private val activity: FamilyGroupChatActivity) : OnDataCallback {
    override fun onResult(result: Any?) {
        onGroupChatResult(result as List<GroupChatBean>)
    }

    infix fun onGroupChatResult(chats: List<GroupChatBean>) {
        activity.layoutManager.stackFromEnd = chats.size > 10
        var count = activity.adapter.itemCount
        // Follow new messages only if the last item was visible before the update
        val scrollToBottom = activity.layoutManager.findLastVisibleItemPosition().let { pos -> pos == (count - 1) && count > 0 }
        activity.adapter.setData(chats)
        ScopeProvider.scopeOf(activity).launch(Dispatchers.Main) {
            delay(500)
            if (activity.isFinishing) {
                return@launch
            }
            val guide = activity.viewModel.messageStrategy
            if (guide?.isEnabled() != true && !activity.forceScrollToBottom) {
                if (!scrollToBottom) return@launch
            }
            activity.viewModel.messageStrategy?.markFirst(false)
            activity.updateApplyLayout(false)
            count = activity.adapter.itemCount
            activity.findViewById<RecyclerView>(R.id.groupChatContent).run {
                if (count > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    activity.findViewById<RecyclerView>(R.id.groupChatContent).smoothScrollToPosition(
                        count - 1
                    )
                }
            }
        }
    }
}

/**
 * 创建抽奖点击监听器
 */
class CheckLotteryClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {
    private companion object {
        var lotteryState = 0
        var counter = 1
    }

    override fun onClick(view: View?) {
        val i = counter + 27
        lotteryState = i % 128
        if (ClickGuard.isRepeatedClick(view)) {
            val i2 = lotteryState + 73
            counter = i2 % 128
            // an even counter step aborts a repeated click with an error
            if (i2 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            FamilyGroupChatActivity.getFreeMsgCount(activity)
        }.decodeInputBox(view!!)
    }
}

class BuildContentClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val i = counter + 21
        stateB = i % 128
        if (i % 2 == 0) {
            if (ClickGuard.isRepeatedClick(view)) {
                return
            }
        } else {
            ClickGuard.isRepeatedClick(view)
            // an odd counter step always aborts the click with an error
            throw NullPointerException()
        }
        GlobalScope.launch(Dispatchers.Main) {
            buildContentClickAction(this@BuildContentClickListener, view)
        }.decodeInputBox(view!!)
        val i2 = stateB + 119
        counter = i2 % 128
    }

    private companion object {
        var stateB = 0
        var counter = 1
    }
}
