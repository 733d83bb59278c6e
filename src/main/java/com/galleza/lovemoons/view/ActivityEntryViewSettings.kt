/*
 * Supplies web-dialog settings for an ActivityEntryView: the URL comes directly from the
 * WebKitParam, and the height depends on the view's screen.
 */
package com.galleza.lovemoons.view

import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import util.DisplayUtils as DensityUtils
import util.DisplayUtils as ScreenUtils
import o.WebDialogSettings

class ActivityEntryViewSettings(private val entryView: ActivityEntryView, private val param: WebKitParam) : WebDialogSettings {
    override fun getWebUrl(): String {
        val url = param.url
        return url
    }

    // Screen height minus a 163dp top margin
    override fun getDialogHeight(): Int {
        // For example, if dpToPx(163) returns 489, a 2000px screen gives 1511px.
        return ScreenUtils.getScreenHeight(entryView.context) - DensityUtils.dpToPx(163)
    }

}
