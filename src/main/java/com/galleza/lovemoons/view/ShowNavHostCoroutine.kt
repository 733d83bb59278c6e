/*
 * Navigates to the infoEdit destination through the nav controller of the userInfoNavHost
 * container.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import app.UserInfoDirections
import app.findNavController

class ShowNavHostCoroutine(private val view: View) {
    fun run() {
        val action = UserInfoDirections.infoEdit()
        // The cast below throws ClassCastException unless the view's context is a BaseActivity.
        val activity = view.context
        (activity as BaseActivity).findNavController(R.id.userInfoNavHost).navigate(action)
    }
}
