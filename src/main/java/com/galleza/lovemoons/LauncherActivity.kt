package com.galleza.lovemoons

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The screen the launcher opens: leads to the home screen and closes.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
