package com.galleza.lovemoons.user.verify

import android.content.Context
import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity
import com.quavatro.ingkee.mechanism.network.H5Url
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam

/**
 * The user's real-name verification. The verification screen itself is not in the tree; its page is the
 * real-name H5 page (H5Url.USER_REAL_NAME_AUTH), opened in the web view as o/UserInfoStatusHandler opens it.
 */
class UserVerifyActivity {

    class Builder(private val context: Context) {
        /** Opens the verification page; [onDone] runs once it has been opened. */
        fun start(onDone: (() -> Unit)? = null) {
            InKeWebActivity.openLink(context, WebKitParam(H5Url.USER_REAL_NAME_AUTH.url, true))
            onDone?.invoke()
        }
    }
}
