package com.galleza.lovemoons.user.cavalier

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.galleza.lovemoons.base.BaseActivity

/** A user's cavalier page: it is in no file; only what view/CavalierClickListener needs to open it for a user. */
class CavalierActivity : BaseActivity() {

    class Starter(private val context: Context, private val uid: Int) {
        fun start() = context.startActivity(Intent(context, CavalierActivity::class.java).putExtra(EXTRA_UID, uid).apply {
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    companion object {
        const val EXTRA_UID = "uid"
    }
}
