/*
 * Turns the result of a calling-status check into an incoming-call action. It acts only on a
 * successful result that carries data with a pending call. The call type then picks between
 * opening the one-to-one video screen and starting the receive flow.
 */
package o

import o.ApiResult as RequestResult
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.model.CallingCheckWaitStatusBean

class CallPushHandler(val model: PushModel, private val isBack: Boolean) :
    (RequestResult<CallingCheckWaitStatusBean>) -> Unit {
    override fun invoke(result: RequestResult<CallingCheckWaitStatusBean>) {
        if (!result.success) {
            return
        }
        val callingStatusBean = result.getData() ?: return
        if (!callingStatusBean.hasCall()) return
        val callType = callingStatusBean.getCallType()
        // Type 3 opens the same screen as type 1 but with the last flag set. Type 2 differs from
        // type 0 the same way in the receive call.
        if (callType == 1 || callType == 3) {
            // If there is no current activity, or it is finishing or destroyed, nothing is
            // launched.
            app.AppLifecycleHelper.currentActivity?.takeIf {
                !it.isFinishing && !it.isDestroyed
            }?.apply {
                VideoLinkOne2OneActivity.Launcher(
                    this,
                    callingStatusBean.getTargetUser().id,
                    2,
                    callingStatusBean.getCallType() == 3
                ).launch()
            }
        } else if (callType == 0 || callType == 2) {
            // A missing alert title becomes an empty string.
            CallReceiveManager.instance.startReceive(
                model.alert?.title ?: "",
                callingStatusBean.getCallType() == 2,
                isBack
            )
        }
    }
}
