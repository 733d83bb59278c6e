/*
 * Posts false at once for a new user; otherwise it starts a host update whose ShareUpdateCallback
 * posts the result into `started`.
 */
package o

import android.app.Activity
import android.net.Uri
import com.quavatro.ingkee.serviceinfo.HostUpdateManager

class ShareTintProvider: RouteCheck() {

    override fun check(activity: Activity, started: ResultLiveData<Boolean>, uri: Uri?) {
        if (UserInfo.getInstance().isNewUser) {
            started.postValue(false)
        } else {
            HostUpdateManager.update(ShareUpdateCallback(started))
        }
    }

    companion object
}
