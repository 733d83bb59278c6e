/*
 * Handles taps on a switch: after a debounce check, a main-thread coroutine bound to the view
 * checks access. When access is allowed and an initialisation is pending, it clears the pending
 * flag, loads the stored state into the activity and flips the switch. When access is denied it
 * shows a toast.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.AccessChecker
import util.ClickGuard as ClickUtils
import util.JobBinder as JobUtils
import util.SettingsStore
import o.ToastUtils

/** 开关点击回调 */
class FloatToggleListener(private val activity: NotifySettingActivity) : View.OnClickListener {
    
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view)) return
        JobUtils.bindToView(GlobalScope.launch(Dispatchers.Main) {
            
            if (AccessChecker.isAllowed()) {
                if (NotifySettingActivity.isInitPending(activity)) {
                    // The pending flag is cleared first, so later taps change nothing here until
                    // something sets it again.
                    NotifySettingActivity.setInitPending(activity, false)
                    
                    NotifySettingActivity.setStoredState(activity, SettingsStore.getInstance().getStoredState())
                    
                    if (!NotifySettingActivity.isChecked(activity)) {
                        NotifySettingActivity.setSwitchOn(activity, !NotifySettingActivity.isSwitchOn(activity))
                    } else {
                        NotifySettingActivity.setSwitchOn(activity, !NotifySettingActivity.isSwitchOn(activity))
                    }
                }
            } else {
                ToastUtils.show(decode(charArrayOf()).intern())
            }
        }, view)
    }
    
    companion object {
private var seed:Long=7836659663764292663L
/** 解码混淆字符串：首字符为密钥，其余逐字符异或还原 */
private fun decode(cs:CharArray):String{
    if (cs.isEmpty()) return String(cs) // empty table: a string from its own argument, nothing decoded
    // The result is one char shorter than the input, because the first char is used as the key.
    val cs1=CharArray(cs.size-1)
    val c=cs[0]
    var i=1
    while(true){
        if(i<cs.size){
            // The seed is mixed in as a Long, and toInt().toChar() keeps only the low 16 bits of
            // the result.
            cs1[i-1]=((cs[i].code xor (c.code*i)).toLong() xor seed).toInt().toChar()
            i++
        }else break
    }
    return String(cs1)
}
    }
}
