package com.galleza.lovemoons

import android.app.Activity
import android.content.Intent
import com.galleza.lovemoons.base.BaseActivity

/**
 * Where a user without a portrait is sent before a route opens (o/UserInfoStatusHandler), with the user's gender
 * and current portrait; no file tells its views, so it shows none.
 */
class CompletePortraitActivity : BaseActivity() {

    companion object {
        const val EXTRA_GENDER = "gender"
        const val EXTRA_PORTRAIT = "portrait"

        fun start(activity: Activity, gender: Int, portrait: String?) {
            activity.startActivity(Intent(activity, CompletePortraitActivity::class.java)
                .putExtra(EXTRA_GENDER, gender).putExtra(EXTRA_PORTRAIT, portrait))
        }
    }
}
