package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import util.NavActions
import util.NavHostFinder

class ShowNavHostCoroutine(private val view: View) {
    fun run() {
        val action = NavActions.instance.userInfoAction()
        val activity = view.context
        NavHostFinder.find(activity as BaseActivity, R.id.userInfoNavHost).navigate(action)
    }
}
