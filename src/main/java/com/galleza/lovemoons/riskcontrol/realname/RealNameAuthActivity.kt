package com.galleza.lovemoons.riskcontrol.realname

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galleza.lovemoons.base.BaseActivity
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam

/**
 * Real-name check asked for by the risk-control screen. The certification SDK and its ticket request (see
 * http/CertApiTickerBean) are not in the tree; the app's real-name page (H5Url.USER_REAL_NAME_AUTH, opened as
 * o/UserInfoStatusHandler opens it) stands for it: this screen opens it and closes.
 */
class RealNameAuthActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InKeWebActivity.openLink(this, WebKitParam(H5Url.USER_REAL_NAME_AUTH.url, true))
        finish()
    }

    class Launcher(private val context: Context, private val extraA: String, private val extraB: String) {
        fun start() {
            context.startActivity(Intent(context, RealNameAuthActivity::class.java)
                .putExtra(EXTRA_A, extraA)
                .putExtra(EXTRA_B, extraB))
        }
    }

    companion object {
        const val EXTRA_A = "extra_a"
        const val EXTRA_B = "extra_b"
    }
}
