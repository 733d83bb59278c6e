package com.galleza.lovemoons

import android.view.View
import common.ClickGuard
import common.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection", "ObjectPropertyName")
class QualificationsClickListener(
        internal val qualifications: TimelineMediaPickDialog2.ActionViewHolder
) : View.OnClickListener {
    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun onClick(v: View) {
        counterB = (counterA + 61) % 128
        if (ClickGuard.isRepeatedClick(v)) {
            counterB = (counterA + 123) % 128
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            QualificationsClickLambda(this@QualificationsClickListener, v)()
        }
        JobBinder.bindToView(job, v)
    }
}
