/*
 * Handles the lottery button of FamilyGroupChatActivity. A click that ClickGuard reports as
 * repeated does not start a check; otherwise a coroutine on the main thread calls
 * FamilyGroupChatActivity.checkLottery for this activity, and that job is bound to the clicked
 * view.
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


import util.ClickGuard
import util.bindToView

/**
 * 创建抽奖点击监听器
 */
class CheckLotteryClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {
    /**
     * Shared by every instance of this listener, since they live in the companion.
     */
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
        // Main dispatcher, since checkLottery works with the activity; bindToView ties the job to
        // the button.
        GlobalScope.launch(Dispatchers.Main) {
            FamilyGroupChatActivity.checkLottery(activity)
        }.bindToView(view!!)
    }
}
