package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import common.UserInfoDirections
import util.bindToView
import util.isFastDoubleClick
import common.navControllerOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PackageBeanFirstClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.isFastDoubleClick()) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            val direction = UserInfoDirections.create()
            navControllerOf(view.context as BaseActivity, R.id.userInfoNavHost).navigate(direction)
        }
        // Ties the launched job to the clicked view
        bindToView(job, view)
    }
}
