/*
 * Opens the VIP home web page when a view is clicked, unless ClickThrottle reports the click as
 * too fast. The page is opened from a coroutine launched on the main dispatcher. That coroutine's
 * job is passed with the clicked view to JobBinder. The web activity gets the view's context and a
 * WebKitParam built from the VIP_HOME URL and true.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickThrottle
import util.JobBinder

class ObtainedClickListener : View.OnClickListener {

    companion object {
        // Shared counters stepped by the click handler and by the launched block
        private var firstCounter = 0
        private var numCounter = 1
        private var vipFirstCounter = 0
        private var vipQualificationsCounter = 1
    }

    override fun onClick(view: View) {
        firstCounter = (numCounter + 13) % 128
        // Fast clicks leave on both branches below, so no coroutine starts and no page opens.
        if (ClickThrottle.isFastClick(view)) {
            val i2 = numCounter + 35
            firstCounter = i2 % 128
            if (i2 % 2 == 0) {
                return
            }
            ((null as? Array<Any>)?.size)!!.times(1)
            return
        }
        // The main dispatcher runs the activity launch on the UI thread.
        JobBinder.bindToView(GlobalScope.launch(Dispatchers.Main) {
            val i = vipQualificationsCounter + 3
            vipFirstCounter = i % 128
            if (i % 2 != 0) {
                // throws ArithmeticException on an odd counter
                val trap = 27 / 0
            }
            // The activity is started from the clicked view's context, so the view must still have
            // a usable context when the coroutine runs.
            InKeWebActivity.openLink(view.context, WebKitParam(H5Url.VIP_HOME.getUrl(), true))
            vipFirstCounter = (vipQualificationsCounter + 91) % 128
        }, view)
    }

}
