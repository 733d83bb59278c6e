package com.galleza.lovemoons

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.galleza.lovemoons.base.BaseActivity

/**
 * The screen that app/UserOnlineTipRoute opens (the route registry, o/UriRouter, reaches it from a link).
 * It exists nowhere in the tree; written from its one caller, with only the member it calls.
 */
class UserOnlineTipActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UserOnlineTipActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
