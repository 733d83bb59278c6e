package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.decodeInputBox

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

class NewAuthenticationDialog(private val activity: FamilyGroupChatActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val i = clickState + 13
        counter = i % 128
        if (ClickGuard.isRepeatedClick(view)) {
            val i3 = clickState + 81
            counter = i3 % 128
            // an even counter step aborts a repeated click with an error
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            onClickAction(this@NewAuthenticationDialog, view)
        }.decodeInputBox(view!!)
    }

    private companion object {
        var clickState: Int = 0
        var counter = 1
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
