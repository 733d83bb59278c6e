/*
 * Handles taps on the float button: after a debounce check, a main-thread coroutine bound to the
 * tapped view flips the activity's float flag, shows it as the button's selected state and saves
 * it to the settings store.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder as JobUtils
import util.SettingsStore

/** 浮层按钮开/关的点击回调 */
class FloatButtonListener(private val activity: NotifySettingActivity) : View.OnClickListener {
    
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view)) return
        JobUtils.bindToView(GlobalScope.launch(Dispatchers.Main) {
            NotifySettingActivity.setFloatEnabled(activity, !NotifySettingActivity.isFloatEnabled(activity))
            activity.findViewById<ImageView>(R.id.btn_float).isSelected = NotifySettingActivity.isFloatEnabled(activity)
            
            // The flag is read back after the flip, so the saved value matches what the button
            // shows.
            SettingsStore.getInstance().setFloatEnabled(NotifySettingActivity.isFloatEnabled(activity))
        }, view)
    }
}
