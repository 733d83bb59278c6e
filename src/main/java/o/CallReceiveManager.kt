package o

import android.app.Application
import app.AppLifecycleHelper
import app.FunctionRunnable
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.galleza.lovemoons.link.VideoLinkOne2OneActivity
import com.galleza.lovemoons.link.model.ApiCallingCheckWaitStatus
import com.galleza.lovemoons.link.model.CallLinkMessage
import com.galleza.lovemoons.link.model.CallingCheckWaitStatusBean
import com.galleza.lovemoons.link.model.VideoCallLinkMessage
import com.quavatro.ingkee.network.http.RequestExecutor
import app.LoginManager
import rx.android.schedulers.AndroidSchedulers

/**
 * The callee's side of a 1-to-1 call (a module of ModuleManager while a user is signed in): the long connection
 * says that a call rings for the user (CallLinkMessage, VideoCallLinkMessage); the app asks the server for the call
 * that waits (api/calling/check_wait_status) and CallPushHandler takes its answer: a match call opens the call
 * screen, a plain call comes to [startReceive], which opens the call screen with the caller, where the user answers.
 */
class CallReceiveManager private constructor() : BaseAppModule() {

    /** The call that rings for the user, as the server last told it. */
    private var waiting: CallingCheckWaitStatusBean? = null
    private var started = false

    override fun onAppCreate(application: Application) {
        if (LoginManager.getInstance().isLogin()) start()
    }

    override fun onLogin() {
        start()
    }

    private fun start() {
        if (started) return
        started = true
        FunctionRunnable.LinkMessageBus.instance.observeTypes(CallLinkMessage::class.java, VideoCallLinkMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ checkWaitStatus(it.content) }, {})
    }

    private fun checkWaitStatus(title: String) {
        RequestExecutor.execute(ApiCallingCheckWaitStatus(), ApiResult(CallingCheckWaitStatusBean::class.java), null, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                waiting = it.data
                val model = PushModel().apply { alert = PushModel.Alert().also { a -> a.title = title } }
                CallPushHandler(model, AppLifecycleHelper.currentActivity == null).invoke(it)
            }, {})
    }

    /** Rings the plain call that waits: the call screen opens with its caller, over the app or, in the background, as a new task. */
    fun startReceive(title: String, isVideo: Boolean, isBack: Boolean) {
        val call = waiting?.takeIf { it.hasCall() } ?: return
        if (VideoLinkOne2OneActivity.callState.isBusy) return
        val context = AppLifecycleHelper.currentActivity?.takeUnless { isBack || it.isFinishing } ?: AppContextHolder.getContext()
        VideoLinkOne2OneActivity.Launcher(context, call.getTargetUser().id, 0, isVideo).launch()
    }

    companion object {
        @JvmStatic
        val instance: CallReceiveManager by lazy { CallReceiveManager() }
    }
}
