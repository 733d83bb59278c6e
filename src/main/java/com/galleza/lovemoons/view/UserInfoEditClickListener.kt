/*
 * Opens the profile editor from the user page: unless isFastClick drops the tap, it navigates the
 * userInfoNavHost controller to UserInfoDirections.infoEdit().
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import app.UserInfoDirections
import app.findNavController
import util.JobBinder
import util.isFastClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserInfoEditClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.isFastClick()) {
            return
        }
        // The cast needs view.context to be a BaseActivity, and the job runs on the main thread,
        // where the navigation has to happen.
        val job = GlobalScope.launch(Dispatchers.Main) {
            val direction = UserInfoDirections.infoEdit()
            (view.context as BaseActivity).findNavController(R.id.userInfoNavHost).navigate(direction)
        }
        // Ties the launched job to the clicked view
        JobBinder.bindToView(job, view)
    }
}
