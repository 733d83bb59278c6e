/*
 * Handles an access-data response by showing an access dialog over the current foreground screen.
 * The dialog is shown only when the response has data and the current activity is a
 * FragmentActivity that is not finishing and is not the one-to-one video screen. The captured Ref
 * holders are read through their element fields when the callback runs, so values set after
 * construction are used. Any exception raised while building or showing the dialog is caught and
 * dropped.
 */
package o

import app.AppLifecycleHelper
import common.UserManager
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.ShowAccessAction
import com.galleza.lovemoons.http.ShowAccessService
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each constructor value is a shared Ref holder, so this callback and the code that created it see
 * the same live type, ids, times, name and image.
 */
class InputTypeAction(
    private val liveType: Ref.IntRef,
    private val liveId: Ref.ObjectRef<String>,
    private val times: Ref.ObjectRef<String>,
    private val name: Ref.ObjectRef<String>,
    private val image: Ref.ObjectRef<String>,
    private val peerId: Ref.IntRef
) : Lambda<Unit>(1),

    (ApiResponse<ShowAccessService.ApiAccessBean>) -> Unit {

    override fun invoke(p1: ApiResponse<ShowAccessService.ApiAccessBean>) {
        try {
            if (p1.data != null
                && AppLifecycleHelper.currentActivity != null
                && !AppLifecycleHelper.currentActivity!!.isFinishing
                && AppLifecycleHelper.currentActivity!! is FragmentActivity
            ) {
                // no access dialog over the one-to-one video screen
                if (AppLifecycleHelper.currentActivity is VideoLinkOne2OneActivity) {
                    return
                }
                val activity = AppLifecycleHelper.currentActivity as FragmentActivity
                // Builds a new bean that holds only the response's pComment and nComment.
                val bean = ShowAccessService.ApiAccessBean(
                    p1.data!!.pComment,
                    p1.data!!.nComment
                )
                // The user id comes from UserManager when the callback runs, not from the captured
                // values.
                ShowAccessAction(
                    activity, bean, liveType.element, UserManager.getInstance().getUid(), liveId.element,
                    1, times.element, name.element, image.element, peerId.element
                ).show()
            }
        } catch (e: Exception) {
            // failures while showing the access dialog are ignored
        }
    }

}
