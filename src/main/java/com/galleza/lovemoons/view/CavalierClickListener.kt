/*
 * On click, unless the guard rejects the view, a main-thread coroutine opens the cavalier screen
 * for the view model's user, and its job goes to the binder.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.view.View
import com.galleza.lovemoons.user.cavalier.CavalierActivity
import com.galleza.lovemoons.viewmodel.UserInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class CavalierClickListener(private val viewModel: UserInfoViewModel) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.shouldIgnore(view)) return
        val job: Job = GlobalScope.launch(Dispatchers.Main) {
            val context: Context = view.context
            // The user id is read when the coroutine runs, not at click time.
            CavalierActivity.Starter(context, viewModel.userId).start()
        }
        // Ties the coroutine to the clicked view
        JobBinder.bind(job, view)
    }
}
