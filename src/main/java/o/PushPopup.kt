package o

import app.AppLifecycleHelper
import com.galleza.lovemoons.business.push.passthrough.PushModel
import common.ActivityFilter

/**
 * The in-app popup of a pushed message (MessagePushHandler, while the float switch of the notification settings is
 * on): the push's title, shown over the screen in front unless common/ActivityFilter keeps it off that screen (the
 * chat, a call).
 */
object PushPopup {

    @JvmStatic
    fun show(model: PushModel) {
        val activity = AppLifecycleHelper.currentActivity ?: return
        if (ActivityFilter.isAllowed(activity)) ToastUtils.show(model.alert?.title)
    }
}
