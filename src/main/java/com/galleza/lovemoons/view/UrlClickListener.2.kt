package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.bean.CardBean
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class UrlClickListener(val name: String, val index: Int, val cards: Array<CardBean?>, val user: UserModel, val position: Int): View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isBlocked(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main, block = UrlCoroutine(this@UrlClickListener, view))
        JobBinder.bindTo(job, view)
    }
}
