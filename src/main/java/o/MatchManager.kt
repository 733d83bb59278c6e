package o

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.AppLifecycleHelper
import app.LoginManager
import com.galleza.common.ui.dialog.IkAlertDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.link.LinkMatchActivity
import com.galleza.lovemoons.link.model.MatchPremiseBean
import com.galleza.lovemoons.link.model.MatchState
import com.quavatro.ingkee.common.plugin.model.UserModel
import common.DialogUtils
import common.UserManager

/**
 * The link match of a type ([VOICE]: app.VoiceMatchManager, [VIDEO]: link.VideoMatchManager), as a link asks for it
 * (shared.LinkMatchLauncher, MatchRouteCoroutine): the permissions the type needs, the server's premise (refused: its
 * message shows; an announcement: the user confirms it first, DialogClickListenerThree), then the match screen
 * (link.LinkMatchActivity), which starts the match of the type chosen ([saveMatchType]). A girl's chosen match that
 * has not started yet starts when she comes back to the app (DelayedMatchLogCoroutine); signing out stops the match
 * (LogoutCallback).
 */
object MatchManager {

    const val VOICE = 1
    const val VIDEO = 2

    private val repository by lazy(MatchRepositoryFactory)

    val controller by lazy(MatchControllerFactory)

    private val tracker by lazy(DeviceSurfaceManagerProvider)

    private val logoutCallback by lazy(LogoutCallbackProvider)

    private val foregroundObserver by lazy(IntegerLaunchConsumerProvider)

    /** The signed-in user as the match reads them (a girl is matched for free). */
    val matchConfig: UserModel? get() = UserManager.getInstance().currentUser

    init {
        LoginManager.getInstance().addListener(logoutCallback)
        AppLifecycleHelper.activityCount.observeForever(foregroundObserver)
    }

    suspend fun checkAndStartMatch(context: FragmentActivity, matchType: Int) {
        val permissions = if (matchType == VIDEO) PermissionUtils.CAMERA_AUDIO_STORAGE else PermissionUtils.STORAGE_AUDIO
        if (!PermissionGrants.areGranted(permissions)) {
            ActivityCompat.requestPermissions(context, permissions, 100)
            return
        }
        MatchNavigationCoroutine(context, matchType).run()
    }

    /** The server's premise of the match: null when no answer came. */
    suspend fun fetchMatchInfo(matchType: Int): ApiResponse<MatchPremiseBean>? = repository.premise(matchType)

    fun handleMatchInfo(context: FragmentActivity, info: ApiResponse<MatchPremiseBean>?, matchType: Int) {
        info ?: return
        if (info.code != 0) {
            ToastUtils.show(info.message.orEmpty())
            return
        }
        val announcement = info.data?.first_click_announcement.orEmpty()
        if (announcement.isBlank()) {
            saveMatchType(matchType)
            LinkMatchActivity.Launcher(context, matchType).start()
            return
        }
        DialogUtils.show(IkAlertDialog.Builder(context).setTitle(context.getString(R.string.link_announcement_title))
            .setMessage(announcement).setPositiveButton(R.string.confirm, DialogClickListenerThree(matchType, context))
            .setNegativeButton(R.string.cancel, null).create())
    }

    /** The user chose the match of [matchType]: it waits to be started. */
    fun saveMatchType(matchType: Int) {
        tracker.matchType = matchType
        tracker.waiting = true
    }

    fun setWaiting(waiting: Boolean) {
        tracker.waiting = waiting
    }

    /** Starts the chosen match if it still waits to be started. */
    fun triggerMatch() {
        if (tracker.waiting) controller.start(tracker.matchType)
    }

    /** What the match screen rolls through: for a girl the tip first, then the users matching now. */
    suspend fun matchItems(): List<MatchListItem> =
        (if (matchConfig?.isGirl() == true) listOf(MatchListItem()) else emptyList()) + repository.activeUsers().map { MatchListItem(1, it) }

    /** Signing out stops the match that runs and forgets the chosen one. */
    fun reset() {
        listOf(VOICE, VIDEO).filter { controller.state(it).value == MatchState.MATCH_ING }.forEach { controller.cancel(it) }
        tracker.matchType = 0
        tracker.waiting = false
    }
}

fun UserModel.isGirl() = gender == 0
