package com.galleza.lovemoons

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.galleza.lovemoons.base.BaseActivity

/**
 * Where a user whose basic profile is incomplete is sent before a route opens (o/UserInfoStatusHandler), with
 * the route's link; no file tells its fields, so it shows none.
 */
class CompleteInfoActivity : BaseActivity() {

    class Launcher(private val activity: Activity, private val link: Uri) {
        fun launch() {
            activity.startActivity(Intent(activity, CompleteInfoActivity::class.java).setData(link))
        }
    }
}
