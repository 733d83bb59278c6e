/*
 * Handles a click by reading the dialog's number input on the main thread. If the text holds only
 * digits, it finishes input on that view and then applies the number to the dialog.
 */
package com.galleza.lovemoons.discover

import android.text.TextUtils
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import app.KeyboardHelper as InputHelper
import util.JobBinder as ViewJobs

/**
 * Applies the number typed into the number input
 */
@Suppress("DEPRECATION")
class ApplyInputClickListener(private val dialog: DiscoverFilterDialog): View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.shouldSkip(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            val num = DiscoverFilterDialog.getNumInput(dialog).text.toString()
            // isNotBlank rules out empty or whitespace-only text, and isDigitsOnly rejects any
            // other non-digit character, so "42" passes while "4a" and " 4" do not.
            if (num.isNotBlank() && TextUtils.isDigitsOnly(num)) {
                InputHelper.finishInput(DiscoverFilterDialog.getNumInput(dialog))
                DiscoverFilterDialog.applyNum(dialog, num)
            }
        }
        // ties the launched job to the clicked view
        ViewJobs.bind(job, view)
    }
}
