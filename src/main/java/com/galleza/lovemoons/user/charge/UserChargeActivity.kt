package com.galleza.lovemoons.user.charge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galleza.lovemoons.base.BaseActivity

/**
 * The top-up screen: the charge dialog (UserChargeDialog) over an empty screen, for callers that are not on a
 * screen that can hold the dialog themselves (o/UserChargeLinkHandler.kt opens the dialog in place when they are); the screen
 * closes with the dialog.
 */
class UserChargeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserChargeDialog(this, intent.getStringExtra(EXTRA_FROM) ?: "").apply {
            setOnDismissListener { finish() }
        }.show()
    }

    class Builder(private val context: Context) {
        fun start(from: String = "") {
            context.startActivity(Intent(context, UserChargeActivity::class.java).putExtra(EXTRA_FROM, from).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    companion object {
        const val EXTRA_FROM = "from"
    }
}
