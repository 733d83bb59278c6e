/*
 * Opens the family daily list web page, appending the activity's family id directly to the base
 * URL before launching the web activity.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam

class JumpUrlTask(private val activity: FamilyGroupChatActivity) {
    fun run() {
        InKeWebActivity.openLink(activity, WebKitParam(H5Url.FAMILY_DAILY_LIST.url + activity.familyInfo().familyId, true))
    }
}
