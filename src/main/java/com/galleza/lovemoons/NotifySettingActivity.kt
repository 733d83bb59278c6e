/*
 * Shows and changes two notification switches. The floating-window switch is read from
 * SettingsStore when the page opens. The video match switch is first drawn from the value
 * SettingsStore last stored, then replaced by the server's answer to matchSettingSwitchRequest. A
 * match switch change is drawn and stored locally at once and then posted; the server takes a
 * disable flag, the inverse of the switch. Private state is reached from outside only through the
 * companion's accessors, which take the activity as an argument.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.MatchingApi
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.http.ApiSettingMatchParam
import com.gyf.immersionbar.ImmersionBar
import common.UserManager
import o.request
import util.SettingsStore

/**
 * Notification settings: the floating window switch (kept on this device), the video match switch
 * (kept on the server, api/matching/settings) and a way to the system's notification settings.
 */
class NotifySettingActivity : BaseActivity() {

    /**
     * Floating-window state as read from SettingsStore on create; setFloatEnabled changes only
     * this field, not the store or the button.
     */
    private var floatEnabled = false
    // true while no switch change is on its way to the server
    private var initPending = true
    /**
     * Touched only through setStoredState and isChecked; neither the match switch nor
     * SettingsStore reads it.
     */
    private var storedState = false
    /**
     * Match switch as last drawn; showMatchSwitch keeps this field, SettingsStore and the button's
     * selection equal.
     */
    private var switchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_setting)
        findViewById<Space>(R.id.statusBarSpace).layoutParams =
            LinearLayout.LayoutParams(0, ImmersionBar.getStatusBarHeight(this))
        findViewById<TextView>(R.id.notify_setting_back).setOnClickListener(SettingClickListener(this))

        floatEnabled = SettingsStore.getInstance().isFloatEnabled()
        findViewById<ImageView>(R.id.btn_float).isSelected = floatEnabled
        findViewById<ImageView>(R.id.btn_float).setOnClickListener(FloatButtonListener(this))

        switchOn = SettingsStore.getInstance().getStoredState()
        findViewById<ImageView>(R.id.btn_match_switch).isSelected = switchOn
        findViewById<ImageView>(R.id.btn_match_switch).setOnClickListener(FloatToggleListener(this))
        findViewById<TextView>(R.id.setting_notify_system).setOnClickListener(AppSettingsClickListener(this))

        // The server sends disable, so disable=false shows the switch on; a response without data
        // keeps the locally stored value shown.
        request(MatchingApi::class.java, { matchSettingSwitchRequest(it) }, success = { response ->
            response.data?.let { showMatchSwitch(!it.disable) }
        })
    }

    private fun showMatchSwitch(on: Boolean) {
        switchOn = on
        SettingsStore.getInstance().setStoredState(on)
        findViewById<ImageView>(R.id.btn_match_switch).isSelected = on
    }

    // Sends the new state; when that fails, NotifySettingMatchSwitchHandler shows the switch on again.
    private fun postMatchSwitch(on: Boolean) {
        showMatchSwitch(on)
        request(MatchingApi::class.java, {
            // The parameter carries !on, so turning the switch on posts false; reqBack sets
            // initPending back to true.
            it.postMatchingSettings(ApiSettingMatchParam(UserManager.getInstance().uid, !on))
        }, reqBack = { initPending = true }, errorHandler = NotifySettingMatchSwitchHandler(this))
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, NotifySettingActivity::class.java))
        }

        fun isFloatEnabled(activity: NotifySettingActivity) = activity.floatEnabled

        fun setFloatEnabled(activity: NotifySettingActivity, enabled: Boolean) {
            activity.floatEnabled = enabled
        }

        fun isInitPending(activity: NotifySettingActivity) = activity.initPending

        fun setInitPending(activity: NotifySettingActivity, pending: Boolean) {
            activity.initPending = pending
        }

        fun setStoredState(activity: NotifySettingActivity, state: Boolean) {
            activity.storedState = state
        }

        fun isChecked(activity: NotifySettingActivity) = activity.storedState

        fun isSwitchOn(activity: NotifySettingActivity) = activity.switchOn

        /**
         * setSwitchOn draws, stores and posts the value; updateMatchSwitch below only draws and
         * stores it.
         */
        fun setSwitchOn(activity: NotifySettingActivity, on: Boolean) = activity.postMatchSwitch(on)

        fun updateMatchSwitch(activity: NotifySettingActivity, on: Boolean) = activity.showMatchSwitch(on)
    }
}
