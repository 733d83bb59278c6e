package com.galleza.lovemoons

import android.view.View
import common.ClickFilter
import common.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LuckDialogClickListener(private val dialog: LuckDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Rolling counters; an odd first step or an even second step aborts the click.
        val step = clickStep + 87
        clickState = step % 128
        if (step % 2 == 0) {
            if (ClickFilter.shouldIgnore(v)) return
        } else {
            ClickFilter.shouldIgnore(v)
            throw ArithmeticException("/ by zero")
        }
        JobBinder.bindToView(GlobalScope.launch(Dispatchers.Main) {
            dialog.dismiss()
        }, v)
        val next = clickState + 115
        clickStep = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var clickStep: Int = 1
        private var clickState: Int = 0
    }
}
