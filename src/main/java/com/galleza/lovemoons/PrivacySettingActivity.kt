/*
 * Shows a privacy toggle and keeps it in step with the server. onCreate fetches the current
 * status, stores it in privacyHidden and marks the button selected to match. Each accepted tap
 * flips privacyHidden, updates the button, then sends the new value as 1 or 0.
 */
package com.galleza.lovemoons

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.http.ApiSetUserCavalierStatusParm
import app.GuardianApi
import util.bindJobToView
import util.isFastClick
import o.request as requestWithApi
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrivacySettingActivity : BaseActivity() {


    //隐私模式
    private var privacyHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_privacy_setting)
        val statusBarSpace = findViewById<Space>(R.id.statusBarSpace)
        // Gives the spacer the status bar's height so the layout starts below the bar.
        statusBarSpace.layoutParams = LinearLayout.LayoutParams(
            0,
            ImmersionBar.getStatusBarHeight(this)
        )

        //获取当前隐私状态
        requestWithApi(GuardianApi::class.java, {
            it.getGuardianStatus()
        }, {
            it.data?.let { info ->
                privacyHidden = info.hide == 1
                val btnPrivacy = findViewById<ImageView>(R.id.btn_privacy)
                btnPrivacy.isSelected = privacyHidden
            }
        })

        // The listener is attached before the status reply arrives, so an early tap flips the
        // default false.
        val privacyToggleListener = PrivacyToggleListener(this)
        findViewById<View>(R.id.btn_privacy).setOnClickListener(privacyToggleListener)

        val titleBar = findViewById<UserSettingBar>(R.id.view_privacy_titlebar)
        titleBar.setLeftClick {
            finish()
        }

    }

    class PrivacyToggleListener(private val activity: PrivacySettingActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Repeated taps within the fast-click window are ignored.
            if (v?.isFastClick() == true) {
                return
            }
            // The launched job is bound to the tapped view.
            bindJobToView(GlobalScope.launch(Dispatchers.Main) {
                activity.privacyHidden = !activity.privacyHidden
                activity.findViewById<ImageView>(R.id.btn_privacy).isSelected = activity.privacyHidden
                activity.requestWithApi(GuardianApi::class.java, {
                    // Example: flipping false to true sends 1; the response is not read.
                    it.setGuardianSetting(ApiSetUserCavalierStatusParm(if (activity.privacyHidden) 1 else 0))
                })
            }, v!!)
        }
    }

    companion object
}
