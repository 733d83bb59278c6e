/*
 * Connects a web page running in an InKeWebView to native screens and dialogs. The page passes a
 * JSON string to sendInkeNativeInfo, which pushes it into a serialized subject. The stream built
 * in init parses that string off the main thread through ActionParser, which picks a BaseAction
 * type by the message's "action" field, and then runs the action on the main thread. Actions open
 * activities or dialogs, most of them from AppLifecycleHelper.currentActivity, and several answer
 * the page by building a BaseResp type whose response calls the page's sendInkeJsInfo. Many
 * actions first require data.uid to be positive and equal to the logged-in uid, and several finish
 * the current activity afterwards.
 */
package com.quavatro.ingkee.common.widget.webkit

import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.TimelineMediaPickDialog
import com.galleza.lovemoons.TimelinePostDialog
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.PaymentBean
import com.galleza.lovemoons.family.FamilyEntryActivity
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import com.galleza.lovemoons.track.ChargeResultTrack
import com.galleza.lovemoons.user.charge.UserChargeActivity
import com.galleza.lovemoons.user.charge.UserChargeModel
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.widget.view.SoulmatchShareDialog
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam
import com.quavatro.ingkee.network.http.DefaultSubscriber
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.AppLifecycleHelper
import app.CertifyCallbackHolder
import support.ShareParams as ChildData
import app.JsonUtils as Children
import app.DailyCheckIn
import o.AppContextHolder as GlobalContext
import o.UriRouter as HomeNavigator
import o.saveBitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.quavatro.ingkee.base.utils.android.Networks
import app.PostCallback
import common.UserManager
import o.AppDataProvider
import androidx.lifecycle.ViewModelProvider
import app.UserHonorsApi
import common.LogFormatter
import o.ToastUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject
import android.content.Context
import android.view.View
import com.galleza.lovemoons.UserMedalList
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import o.ApiResult as ApiResponse
import common.DebugConfig
import shared.LinkMatchLauncher
import o.SerialWorker.ResultCallback
import org.json.JSONObject
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1

/**
 * Construction starts the message stream at once, so each instance serves only the view it is
 * given; every action and every reply runs against that same webView.
 */
class SoulmatchJavaScript(private val webView: InKeWebView) : ProguardKeep {
    /**
     * js 分发的动作 交给客户端处理
     */
    interface BaseAction : ProguardKeep {
        /**
         * Called from the init stream after the switch to the main thread, so implementations can
         * touch views and start activities directly.
         */
        fun action(webView: InKeWebView)
    }
    /**
     * js 动作的回应
     */
    interface BaseResp : ProguardKeep {
        fun response(webView: InKeWebView) {
            // Serialises the whole object with Children.toJson, so the reply's action and data
            // fields become the argument of the page's sendInkeJsInfo; loadUrl is a WebView
            // method, and Android expects it on the view's UI thread.
            webView.loadUrl("javascript:sendInkeJsInfo(${Children.toJson(this)})")
        }
    }
    /**
     * js 动作列表
     */
    class IsSupportAction(
        val action: String = ACT_IS_SUPPORT,
        val data: IsSupportData? = null
    ) : BaseAction {
        /**
         * Carries the name of the action the page asks about.
         */
        class IsSupportData(val action: String) : ProguardKeep

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("support=$data"))
            val action = data?.action ?: ""
            // Missing data yields an empty action name and false. For example, data.action
            // "userpage" gives action "userpage" and support "true", while "issupportaction" gives
            // "false" because actions lists every ACT_ constant except ACT_IS_SUPPORT.
            val support = data?.let { actions.contains(it.action) } ?: false
            val map = mapOf("action" to action, "support" to support.toString())
            // Both values go out as strings, so the page reads support as "true" or "false", not
            // as a boolean.
            IsSupportResp(data = map).response(webView)
        }
    }

    /**
     * Like the other Resp types here, it only fixes a default action name and holds a string map;
     * its response override defers to BaseResp.
     */
    class IsSupportResp(
        val action: String = RESP_IS_SUPPORT,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }
    }

    class ZMXYAction(
        val action: String = ACT_ZMXY,
        val data: ZMXYData
    ) : BaseAction {
        class ZMXYData(val link: String) : ProguardKeep

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("zmxy=$data"))
            // A blank link ends the action with no reply to the page.
            if (data.link.isBlank()) return
            val cxt = webView.context
            // Registered before the page opens; whatever later invokes the holder's callback sends
            // an empty ZMXYResp to this webView.
            CertifyCallbackHolder.register {
                ZMXYResp().response(webView)
            }
            InKeWebActivity.openLink(cxt, WebKitParam(data.link, false))
        }
    }

    class ZMXYResp(
        val action: String = RESP_ZMXY,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }
    }
    class ZMXYResult(
        val action: String = ACT_ZMXY_RESULT,
        val data: ZMXYResultData
    ) : BaseAction {
        class ZMXYResultData(val success: Boolean) : ProguardKeep

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("zmxyResult=$data"))
            // A false result does nothing: no toast, no navigation and no reply.
            if (data.success) {
                ToastUtils.show("认证成功")
                val activity = AppLifecycleHelper.currentActivity
                val cxt = webView.context
                if (activity != null) {
                    // With a current activity, the web view's own activity is finished only once
                    // the launch result is observed; this path requires the current activity to be
                    // a FragmentActivity, and any exception is caught by the init stream.
                    HomeNavigator.launchDefault(activity)
                        .observe(activity as FragmentActivity) {
                            (cxt as? Activity)?.takeIf { !it.isFinishing }?.finish()
                        }
                } else {
                    // Without a current activity, routing starts from the application context with
                    // an empty route, and the web view's activity finishes at once instead of
                    // waiting.
                    HomeNavigator.startRouter(GlobalContext.getApplication(), "")
                    (cxt as? Activity)?.takeIf { !it.isFinishing }?.finish()
                }
            }
        }
    }

    class UserVerifyAction(
        val action: String = ACT_USER_VERIFY,
        val data: VerifyData = VerifyData.ME
    ) : BaseAction {
        class VerifyData(val uid: Int) : ProguardKeep {
            companion object {
                /**
                 * The uid is read once, when the companion is first used, not each time an action
                 * runs.
                 */
                val ME = VerifyData(
                    uid = UserManager.ins().uid
                )
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("verify=$data"))
            // A uid of zero or less, or one that is not the logged-in user's, ends the action
            // silently; the same pair of checks recurs in many actions below.
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val cxt = webView.context
            // With no network, the verify screen is not opened and the page gets no reply.
            if (Networks.isNetworkAvailable()) {
                UserVerifyActivity.Builder(cxt)
                    .start {
                        // The reply's data is always step "1", whatever the verify screen reports.
                        UserVerifyResp(
                            data = mapOf(
                                "step" to "1"
                            )
                        ).response(webView)
                    }

            }
        }
    }

    class UserVerifyResp(
        val action: String = RESP_USER_VERIFY,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }
    }

    class UserProfileAction(
        val action: String = ACT_USER_PROFILE,
        val data: ProfileData = ProfileData.ME
    ) : BaseAction {
        class ProfileData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = ProfileData(
                    uid = UserManager.ins().uid
                )
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("profile=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val cxt = webView.context
            // The screen's result status is turned into a string and sent as the "status" entry of
            // UserProfileResp.
            UserInfoActivity.Builder(cxt, data.uid, 1)
                .startForResult { status ->
                    UserProfileResp(
                        data = mapOf(
                            "status" to status.toString()
                        )
                    ).response(webView)
                }
        }
    }

    class UserProfileResp(
        val action: String = RESP_USER_PROFILE,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }
    }

    class UserDailyAction(
        val action: String = ACT_USER_DAILY,
        val data: DailyData = DailyData.ME
    ) : BaseAction {
        class DailyData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = DailyData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("daily=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            // Only a live current activity is used; with a finishing, destroyed or missing one,
            // the dialog is skipped and no reply is sent.
            AppLifecycleHelper.currentActivity?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?.let { activity ->
                    if (activity !is FragmentActivity) return
                    // status must hold at least two entries: index 0 becomes restDays and index 1
                    // becomes earnedCoins, both as strings. For example, [3, 20] gives restDays
                    // "3" and earnedCoins "20".
                    DailyCheckIn.show(activity) { status ->
                        UserDailyResp(
                            data = mapOf(
                                "restDays" to status[0].toString(),
                                "earnedCoins" to status[1].toString()
                            )
                        ).response(webView)
                    }
                }
        }
    }

    class UserDailyResp(
        val action: String = RESP_USER_DAILY,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }
    }

    class UserPageAction(
        val action: String = ACT_USER_PAGE,
        val data: PageData = PageData.ME
    ) : BaseAction {
        class PageData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = PageData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("page=$data"))
            // Unlike the actions above, any positive uid is accepted, so the page can open another
            // user's info screen; nothing is sent back.
            if (data.uid <= 0) return
            val cxt = webView.context
            UserInfoActivity.Builder(cxt, data.uid).start()
        }
    }

    class UserRechargeAction(
        val action: String = ACT_USER_RECHARGE,
        val data: RechargeData = RechargeData.ME
    ) : BaseAction {
        class RechargeData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = RechargeData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("page=$data"))
            // Only the uid's sign is checked here, not whether it belongs to the logged-in user.
            if (data.uid <= 0) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity != null) {
                // The charge screen is started from the current activity before that activity is
                // finished below.
                UserChargeActivity.Builder(activity).start()
            }
            // Finishing happens only for a FragmentActivity that is neither finishing nor
            // destroyed; other activities stay open.
            if (activity !is FragmentActivity) return
            activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
        }
    }

    class UserInviteAction(
        val action: String = ACT_USER_INVITE,
        val data: InviteData = InviteData.ME
    ) : BaseAction {

        /**
         * The text fields default to empty strings; the share only happens when url is non-blank,
         * as checked in ShareWithAction.
         */
        class InviteData(
            val uid: Int,
            val title: String = "",
            val content: String = "",
            val icon: String = "",
            val url: String = ""
        ) : ProguardKeep {
            companion object {
                val ME = InviteData(
                    uid = UserManager.ins().uid
                )
            }

            /**
             * Keeps the uid and texts and adds the fixed header "立即邀请", so ShareWithAction shows
             * that header.
             */
            fun toShareWithData() = ShareWithAction.ShareWithData(
                uid = uid,
                header = "立即邀请",
                title = title,
                content = content,
                icon = icon,
                url = url
            )
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("invite=$data"))
            // Runs ShareWithAction inline on the same thread, so its uid and url checks decide
            // whether the invite dialog appears.
            ShareWithAction(
                data = data.toShareWithData()
            ).action(webView)
        }
    }

    class ShareWithAction(
        val action: String = ACT_SHARE_WITH,
        val data: ShareWithData = ShareWithData.ME
    ) : BaseAction {

        class ShareWithData(
            val uid: Int,
            val header: String = "",
            val title: String = "",
            val content: String = "",
            val icon: String = "",
            val url: String = ""
        ) : ProguardKeep {
            companion object {
                val ME = ShareWithData(
                    uid = UserManager.ins().uid
                )
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("share=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            // A blank url ends the action, and so does a current activity that is not a
            // FragmentActivity.
            if (data.url.isBlank()) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity is FragmentActivity) {
                // Fields are passed by position into ChildData in the order header, title,
                // content, icon, url; a change to ChildData's parameter order would misplace them.
                SoulmatchShareDialog(activity, data.let {
                    ChildData(
                        it.header, it.title,
                        it.content, it.icon, it.url
                    )
                }).showDialog()
            }
        }
    }

    class TimelinePostAction(
        val action: String = ACT_TIMELINE_POST,
        val data: TimelinePostData = TimelinePostData.ME
    ) : BaseAction {
        /**
         * Kept in a field so the post dialog's callback can dismiss the picker; it is marked
         * transient so JSON serialisation skips it.
         */
        @Transient
        private var picker: TimelineMediaPickDialog? = null
        class TimelinePostData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = TimelinePostData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("post=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity is FragmentActivity) {
                val context = activity
                // The picker shows first; when it reports the chosen media list and type, a
                // TimelinePostDialog is created with them and shown.
                picker = TimelineMediaPickDialog(activity, listener = { list, type ->
                    val dialog = TimelinePostDialog(context, object : PostCallback() {
                        override fun onResult(info: Int) {
                            // The picker is dismissed on each result, but the page is told only
                            // when info is 0.
                            picker?.dismiss()
                            if (info == 0) {
                                IKLog.d(LogFormatter.format("post response"))
                                TimelinePostResp().response(webView)
                            }
                        }
                    })
                    dialog.setMedia(list, type)
                    dialog.showDialog()
                })
                // The dialog is shown only after the assignment, so picker is already set when the
                // listener and callback can run.
                picker?.showDialog()
            }
        }
    }

    class TimelinePostResp(
        val action: String = RESP_TIMELINE_POST,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }
    }

    class TimelineRecommendAction(
        val action: String = ACT_TIMELINE_RECOMMEND,
        val data: TimelineRecommendData = TimelineRecommendData.ME
    ) : BaseAction {
        class TimelineRecommendData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = TimelineRecommendData(
                    uid = UserManager.ins().uid
                )
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("timeline=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity is FragmentActivity) {
                // Apart from the uid checks, the action only finishes the current FragmentActivity
                // while it is still alive.
                activity.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?.let { activity.finish() }
            }
        }
    }

    class DiscoverListAction(
        val action: String = ACT_DISCOVER_LIST,
        val data: DiscoverListData = DiscoverListData.ME
    ) : BaseAction {
        class DiscoverListData(val uid: Int, val type: String = "") : ProguardKeep {
            companion object {
                val ME = DiscoverListData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("discover=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity !is FragmentActivity) return
            // postValue hands the Bundle to the main thread later, so observers of bundleLiveData
            // may receive REQUEST_CODE 1000, INDEX 0 and SUB_INDEX 0 after finish below has been
            // called.
            HomeNavigator.bundleLiveData().postValue(Bundle().apply {
                putInt("REQUEST_CODE", 1000)
                putInt("INDEX", 0)
                putInt("SUB_INDEX", 0)
            })
            activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
        }
    }

    class CreateVoiceCardAction(
        val action: String = ACT_CREATE_VOICE_CARD,
        val data: CreateVoiceCardData = CreateVoiceCardData.ME
    ) : BaseAction {
        class CreateVoiceCardData(val uid: Int) : ProguardKeep {
            companion object {
                val ME =
                    CreateVoiceCardData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("createVoiceCard=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity != null && activity is FragmentActivity) {
                activity.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                    val uid = UserManager.ins().uid
                    // Requests the medal data of the logged-in user alone; each answer is logged,
                    // then handed to VoiceCardCallback on the main thread, and errors go to
                    // DefaultSubscriber with the uid in its message.
                    UserHonorsApi.getUserMedals(
                        listOf(uid),
                        false)
                        .doOnNext{
                            IKLog.d(LogFormatter.format("status=$it"))
                        }
                        // the answer goes to the first commit's VoiceCardCallback (card page or card creation), never handed on before
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(VoiceCardCallback(uid, it))
                        .subscribe(DefaultSubscriber("request user voice card status error.$uid"))

                }
                // The current activity is finished right after the request is subscribed, without
                // waiting for the answer, so VoiceCardCallback later starts the next screen from
                // an activity that has already been asked to finish.
                activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
            }
        }
    }

    class LinkMatchAction(
        val action: String = ACT_LINK_MATCH,
        val data: LinkMatchData = LinkMatchData.ME
    ) : BaseAction {
        class LinkMatchData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = LinkMatchData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("link=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            // Only a FragmentActivity as the current activity lets the action reach the finish
            // below.
            if (activity !is FragmentActivity) return
            GlobalScope.launch {
            }
            activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
        }
    }

    class VideoLinkMatchAction(
        val action: String = ACT_VIDEO_LINK_MATCH,
        val data: VideoLinkMatchData = VideoLinkMatchData.ME
    ) : BaseAction {
        class VideoLinkMatchData(val uid: Int) : ProguardKeep {
            companion object {
                val ME =
                    VideoLinkMatchData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("video=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            // As in LinkMatchAction, only a FragmentActivity as the current activity reaches the
            // finish below.
            if (activity !is FragmentActivity) return
            GlobalScope.launch {
            }
            activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
        }
    }

    class FamilyEntryAction(
        val action: String = ACT_FAMILY_ENTRY,
        val data: FamilyEntryData = FamilyEntryData.ME
    ) : BaseAction {
        class FamilyEntryData(val uid: Int) : ProguardKeep {
            companion object {
                val ME = FamilyEntryData(uid = UserManager.ins().uid)
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("entry=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity !is FragmentActivity) return
            // Starts the family list screen before finishing the current activity.
            FamilyEntryActivity.Builder(activity).start()
            activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
        }
    }

    class FamilyDetailsAction(
        val action: String = ACT_FAMILY_DETAILS,
        val data: FamilyDetailsData = FamilyDetailsData.ME
    ) : BaseAction {
        class FamilyDetailsData(val uid: Int, val fid: Int) : ProguardKeep {
            companion object {
                /**
                 * fid falls back to 0 when no user entity is cached or it has no family id; like
                 * uid, it is read once, when the companion is first used.
                 */
                val ME = FamilyDetailsData(
                    uid = UserManager.ins().uid,
                    fid = AppDataProvider.instance.cachedUserEntity()?.myFamilyId
                        ?: 0
                )
            }
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("details=$data"))
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity !is FragmentActivity) return
            // A positive fid opens that family's detail page, and 0 or less opens the family list
            // instead: fid 12 opens FamilyDetailActivity for 12, and fid 0 opens
            // FamilyEntryActivity. Because also returns the non-null fid, the elvis branch runs
            // only when takeIf yields null.
            data.fid.takeIf { it > 0 }?.also { fid ->
                FamilyDetailActivity.start(activity, fid)
            } ?: FamilyEntryActivity.Builder(activity).start()
            activity.takeIf { !it.isFinishing && !it.isDestroyed }?.finish()
        }
    }

    /**
     * Carries an image as a Base64 string, decoded below with Android's DEFAULT flags.
     */
    class SaveImageData(val imageBase64: String) : ProguardKeep

    class SaveImageAction(
        val action: String = ACT_SAVE_IMAGE,
        val data: SaveImageData?
    ) : BaseAction {
        override fun action(webView: InKeWebView) {
            // Missing data or a missing field ends the action.
            val imageBase64 = data?.imageBase64 ?: return
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode; a thrown
            // exception is caught and reported by the init stream. No reply is sent to the page.
            saveBitmap(Base64.decode(imageBase64, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        }
    }

    /**
     * Type 1 pays through WeChat and type 2 through Alipay; any other type, or a charge call that
     * returns false, produces a failure reply with result 2 and code UNDEFINED.
     */
    class PayWithAction(
        val action: String = ACT_PAY_WITH,
        val data: PayWithData
    ) : BaseAction {
        /**
         * uid defaults to the logged-in user's id when the object is built, and from defaults to
         * "10".
         */
        class PayWithData(
            val uid: Int = UserManager.ins().uid,
            val type: Int,
            val id: Int,
            val desc: String = "",
            val value: Int = 0,
            val from: String = "10"
        ) : ProguardKeep {
            /**
             * Passes id, desc and value into a PaymentBean, with the two middle arguments set to
             * 0.
             */
            fun toPayment() = PaymentBean(id, 0, 0, desc, value)

            fun checkValidate(): Boolean {
                return true
            }
        }

        private fun trackPayResult(
            id: Int,
            type: Int,
            result: Int,
            code: String,
            msg: String,
            from: String?
        ) {
            // Any type other than 1 is recorded as "alipay", so an unknown type such as 3 is
            // tracked under alipay.
            val channel = if (1 == type) "weixin" else "alipay"
            // A null from is tracked as "10".
            val fm = from ?: "10"
            ChargeResultTrack(
                id.toString(),
                channel,
                result.toString(),
                code,
                msg,
                "0",
                fm
            ).send()
        }

        override fun action(webView: InKeWebView) {
            IKLog.d(LogFormatter.format("payWith=$data"))
            // data is declared non-null, but JSON parsing by reflection can leave it null when the
            // message has no data, so it is checked first.
            data ?: return
            if (data.checkValidate().not()) return
            if (data.uid <= 0) return
            if (data.uid != UserManager.ins().uid) return
            val activity = AppLifecycleHelper.currentActivity
            if (activity !is FragmentActivity) return
            // handled takes the return value of the chosen charge call and stays false for a type
            // other than 1 or 2.
            var handled = false
            val chargeModel =
                ViewModelProvider(activity)
                    .get(UserChargeModel::class.java)
            val payment = data.toPayment()
            // Both branches share one reply path: track the result, then send PayWithResp with the
            // payment id, type, result, code and message.
            when (data.type) {
                1 /* PAY_WITH_WECHAT   */ -> {
                    handled = chargeModel.chargeWithWeChat(
                        activity,
                        payment
                    ) { result, code, msg ->
                        trackPayResult(payment.id, data.type, result, code, msg, data.from)
                        PayWithResp.create(
                            payment.id,
                            data.type,
                            result,
                            code,
                            msg
                        )
                            .response(webView)
                    }
                }
                2 /* PAY_WITH_ALI_PAY */ -> {
                    handled = chargeModel.chargeWithAlipay(
                        activity,
                        payment
                    ) { result, code, msg ->
                        trackPayResult(payment.id, data.type, result, code, msg, data.from)
                        PayWithResp.create(
                            payment.id,
                            data.type,
                            result,
                            code,
                            msg
                        )
                            .response(webView)
                    }
                }
            }
            // Example: type 3 runs no branch, so handled stays false, and the result is tracked
            // and answered with result 2, code "UNDEFINED" and the message that no supported
            // payment client is installed.
            if (!handled) {
                trackPayResult(
                    payment.id,
                    data.type,
                    2,
                    "UNDEFINED",
                    "未安装支付客户端或者支付客户端版本不支持",
                    data.from
                )
                PayWithResp.create(
                    payment.id,
                    data.type,
                    2,
                    "UNDEFINED",
                    "未安装支付客户端或者支付客户端版本不支持"
                )
                    .response(webView)
            }
        }
    }

    class PayWithResp(
        val action: String = RESP_PAY_WITH,
        val data: Map<String, String> = mapOf()
    ) : BaseResp {
        override fun response(webView: InKeWebView) {
            super.response(webView)
        }

        companion object {
            /**
             * Every value becomes a string: create(5, 1, 0, "OK", "") yields type "1", id "5",
             * result "0", code "OK" and msg "".
             */
            fun create(id: Int, type: Int, result: Int, code: String, msg: String): PayWithResp =
                PayWithResp(
                    RESP_PAY_WITH,
                    mapOf(
                        "type" to type.toString(),
                        "id" to id.toString(),
                        "result" to result.toString(),
                        "code" to code,
                        "msg" to msg
                    )
                )
        }
    }

    /**
     * Holds the raw message of any action that ActionParser does not list, including text that is
     * not JSON.
     */
    class LegacyAction(val msg: String) : BaseAction {
        override fun action(webView: InKeWebView) {
            // The message goes unchanged to the sendInkeNativeInfo of the view's javaScript
            // object.
            webView.javaScript.sendInkeNativeInfo(msg)
        }
    }

    private object NonBlankFilter : Func1<String?, Boolean> {

        /**
         * null, "" and "  " give false, and " a " gives true.
         */
        override fun call(s: String?): Boolean {
            return !(s == null || s.isBlank())
        }
    }

    // Maps the "action" field of a JS message to the matching action type.
    private object ActionParser : Func1<String, BaseAction?> {

        override fun call(t: String): BaseAction? {
            return parse(t)
        }

        private fun parse(data: String): BaseAction? {
            // A message that is not JSON or has no "action" field gets an empty action and
            // reaches LegacyAction.
            val action = runCatching { JSONObject(data).optString("action") }.getOrDefault("")
            IKLog.d(LogFormatter.format("action=$action"))
            // The labels are case-sensitive literals that must match the ACT_ constants, as in
            // zmcertificationResult and saveImage; issupportaction is dispatched here even though
            // isSupport reports it as unsupported.
            return when (action) {
                "createvoicecard" -> parseAction<CreateVoiceCardAction>(
                    data,
                    CreateVoiceCardAction::class.java
                )
                "discoverlist" -> parseAction<DiscoverListAction>(
                    data,
                    DiscoverListAction::class.java
                )
                "timelinepost" -> parseAction<TimelinePostAction>(
                    data,
                    TimelinePostAction::class.java
                )
                "timelinerecommend" -> parseAction<TimelineRecommendAction>(
                    data,
                    TimelineRecommendAction::class.java
                )
                "userpage" -> parseAction<UserPageAction>(data, UserPageAction::class.java)
                "userdaily" -> parseAction<UserDailyAction>(data, UserDailyAction::class.java)
                "userprofile" -> parseAction<UserProfileAction>(data, UserProfileAction::class.java)
                "userverify" -> parseAction<UserVerifyAction>(data, UserVerifyAction::class.java)
                "zmcertification" -> parseAction<ZMXYAction>(data, ZMXYAction::class.java)
                "zmcertificationResult" -> parseAction<ZMXYResult>(data, ZMXYResult::class.java)
                "linkanonymous" -> parseAction<LinkMatchAction>(data, LinkMatchAction::class.java)
                "paywithaction" -> parseAction<PayWithAction>(data, PayWithAction::class.java)
                "saveImage" -> parseAction<SaveImageAction>(data, SaveImageAction::class.java)
                "issupportaction" -> parseAction<IsSupportAction>(data, IsSupportAction::class.java)
                "userinvite" -> parseAction<UserInviteAction>(data, UserInviteAction::class.java)
                "family" -> parseAction<FamilyDetailsAction>(data, FamilyDetailsAction::class.java)
                "familylist" -> parseAction<FamilyEntryAction>(data, FamilyEntryAction::class.java)
                "videolinkanonymous" -> parseAction<VideoLinkMatchAction>(
                    data,
                    VideoLinkMatchAction::class.java
                )
                "sharewith" -> parseAction<ShareWithAction>(data, ShareWithAction::class.java)
                "userrecharge" -> parseAction<UserRechargeAction>(
                    data,
                    UserRechargeAction::class.java
                )
                else -> LegacyAction(data)
            }
        }

        // Returns null when the message cannot be parsed into the given type.
        private fun <T : BaseAction?> parseAction(data: String, type: Class<T>): BaseAction? {
            // The whole message, not just its data, is parsed into the action type, so the JSON
            // keys "action" and "data" fill the fields of the same names.
            return try {
                Children.getGson().fromJson(data, type)
            } catch (e: Exception) {
                if (DebugConfig.isDebug) IKLog.e(e.toString())
                // The init stream skips a null result, so a malformed message for a known action
                // gets no reply.
                null
            }
        }
    }

    /**
     * On the first detach of anchorView, it unregisters itself and ends the subscription, so it
     * acts only once.
     */
    class ViewUnsubscriber(
        private val anchorView: View,
        private val otherView: View,
        private val subscription: Subscription
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // do nothing
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Unregistering first means the listener does not stay attached to the view after its
            // one use.
            anchorView.removeOnAttachStateChangeListener(this)
            subscription.unsubscribe()
        }
    }

    /**
     * The page gets the map as ZMXYResp data, then the holder's callback is cleared so that it
     * answers only once.
     */
    internal class ZMXYCallback(private val webView: InKeWebView) :
        (Map<String, String>) -> Unit {

        override fun invoke(it: Map<String, String>) {
            ZMXYResp(data = it).response(webView)
            CertifyCallbackHolder.register(null)
        }
    }

    internal class ZMXYResultCallback(private val context: Context) :
        ResultCallback<Boolean> {

        override fun onResult(t: Boolean?) {
            finishActivity(t)
        }

        /**
         * Finishes context only when it is an Activity that is not already finishing; the result
         * value, including null, is ignored.
         */
        private fun finishActivity(t: Boolean?) {
            if (context is Activity) {
                if (!context.isFinishing) {
                    context.finish()
                }
            }
        }
    }

    internal class UserProfileCallback(private val webView: InKeWebView) :
        (Int, Bundle) -> Unit {

        /**
         * Both arguments are ignored, so the page always gets an empty UserProfileResp.
         */
        override fun invoke(requestCode: Int, data: Bundle) {
            IKLog.d(LogFormatter.format("profile response"))
            UserProfileResp().response(webView)
        }
    }

    internal class UserVerifyCallback(private val webView: InKeWebView) :
        (Int, Bundle) -> Unit {

        /**
         * Both arguments are ignored, so the page always gets an empty UserVerifyResp.
         */
        override fun invoke(requestCode: Int, data: Bundle) {
            IKLog.d(LogFormatter.format("verify response"))
            UserVerifyResp().response(webView)
        }
    }

    internal class UserDailyCallback(private val webView: InKeWebView) : () -> Unit {

        /**
         * Sends an empty UserDailyResp, unlike UserDailyAction, which fills restDays and
         * earnedCoins.
         */
        override fun invoke() {
            UserDailyResp().response(webView)
        }
    }


    /**
     * Posts REQUEST_CODE 1000 and INDEX 0 to bundleLiveData, then starts LinkMatchLauncher with 2
     * from the current activity when there is one; that activity must be a FragmentActivity or
     * null.
     */
    private suspend fun videoLinkMatchAction() {
        val event = HomeNavigator.bundleLiveData()
        val msg = Bundle()
        msg.putInt("REQUEST_CODE", 1000)
        msg.putInt("INDEX", 0)
        event.postValue(msg)

        (AppLifecycleHelper.currentActivity as FragmentActivity?)?.apply {
            LinkMatchLauncher.instance.start(this, 2)
        }
    }

    /**
     * Same steps as videoLinkMatchAction, except that LinkMatchLauncher is started with 1.
     */
    private suspend fun linkMatchAction() {
        val event = HomeNavigator.bundleLiveData()
        val msg = Bundle()
        msg.putInt("REQUEST_CODE", 1000)
        msg.putInt("INDEX", 0)
        event.postValue(msg)

        (AppLifecycleHelper.currentActivity as FragmentActivity?)?.apply {
            LinkMatchLauncher.instance.start(this, 1)
        }
    }

    internal class VoiceCardCallback(
        private val userId: Int,
        private val activity: Activity
    ) : Action1<ApiResponse<*>?> {

        /**
         * A response of any other class becomes null and is ignored; the generic type argument is
         * not checked at runtime.
         */
        override fun call(response: ApiResponse<*>?) {
            onResult(response as? ApiResponse<UserMedalList>?)
        }

        private fun onResult(response: ApiResponse<UserMedalList>?) {
            val response = response ?: return
            if (!response.isSuccess()) return
            val list = response.getData()?.list
            if (list.isNullOrEmpty()) return
            // Picks the first entry for userId; a failed response, an empty list or no matching
            // entry opens nothing.
            val userInfo = list.firstOrNull { it.getUserId() == userId }
            if (userInfo != null) {
                // With a card, the user's info screen opens; without one, the voice card creation
                // screen opens.
                if (userInfo.getHasCard()) {
                    UserInfoActivity.Builder(activity, userId)
                        .start()
                } else {
                    VoiceCardCreateActivity.Builder(activity)
                        .start()
                }
            }
        }
    }

    private val subject: Subject<String, String> by lazy {
        // JavascriptInterface methods run on a WebView background thread, and toSerialized makes
        // onNext calls from different threads arrive one after another.
        PublishSubject.create<String>().toSerialized()
    }

    /**
     * 对js 返回数据做流处理 @see [sendInkeNativeInfo]
     */
    init {
        // Every non-blank message is parsed into its action and run on the main thread. Under
        // backpressure only the latest pending message is kept, so a burst from the page can lose
        // earlier messages. ActionParser builds the typed action; unlisted actions become LegacyAction.
        val sub = subject.onBackpressureLatest()
            .observeOn(Schedulers.io())
            .filter { it.isNotBlank() }
            .map(ActionParser)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { action ->
                try {
                    // The catch keeps one failing action from ending the stream; an exception
                    // escaping doOnNext would terminate the subscription and drop all later
                    // messages. Failures are reported through CrashReport instead.
                    action?.action(webView)
                } catch (error: Exception) {
                    CrashReport.postCatchedException(Exception("处理JS桥接错误", error))
                }
            }.subscribe(DefaultSubscriber("handle js call error."))

        // 视图从窗口移除时取消订阅
        webView.run {
            // doOnAttach runs at once if the view is already attached; the detach hook is added
            // only after that, so the stream ends at the first detach following an attach, and
            // reattaching does not restart it.
            doOnAttach {
                doOnDetach {
                    sub.unsubscribe()
                }
            }
        }
    }

    /**
     * 检测是否支持 js 动作
     */
    @JavascriptInterface
    fun isSupport(action: String): Boolean = actions.contains(action)

    /**
     * 接收 js 发送的消息
     */
    @JavascriptInterface
    fun sendInkeNativeInfo(msg: String) {
        // Logs every raw message, then drops blank ones before they reach the subject.
        IKLog.d(LogFormatter.format("msg=$msg"))
        if (msg.isBlank()) return
        // Returns without waiting; the action runs later on the main thread.
        subject.onNext(msg)
    }

    /**
     * 获取注入 js 的桥接名称
     */
    fun getBridge(): String {
        return "localmeetJs"
    }

    companion object {
        /**分发给客户端的动作*/
        const val ACT_IS_SUPPORT = "issupportaction"
        /**
         * These strings must equal the labels in ActionParser.parse; changing one without the
         * other stops that action from being dispatched.
         */
        const val ACT_ZMXY = "zmcertification"
        const val ACT_ZMXY_RESULT = "zmcertificationResult"
        const val ACT_USER_VERIFY = "userverify"
        const val ACT_USER_PROFILE = "userprofile"
        const val ACT_USER_DAILY = "userdaily"
        const val ACT_USER_PAGE = "userpage"
        const val ACT_USER_RECHARGE = "userrecharge"
        const val ACT_USER_INVITE = "userinvite"
        const val ACT_SHARE_WITH = "sharewith"
        const val ACT_TIMELINE_POST = "timelinepost"
        const val ACT_TIMELINE_RECOMMEND = "timelinerecommend"
        const val ACT_DISCOVER_LIST = "discoverlist"
        const val ACT_CREATE_VOICE_CARD = "createvoicecard"
        const val ACT_LINK_MATCH = "linkanonymous"
        const val ACT_VIDEO_LINK_MATCH = "videolinkanonymous"
        const val ACT_FAMILY_ENTRY = "familylist"
        const val ACT_FAMILY_DETAILS = "family"
        const val ACT_PAY_WITH = "paywithaction"
        const val ACT_SAVE_IMAGE = "saveImage"

        /**
         * js 调起动作的响应
         */
        const val RESP_IS_SUPPORT = "issupport"
        /**
         * Sent as the action field of replies, so the page tells replies apart by these values.
         */
        const val RESP_ZMXY = "zmxy"
        const val RESP_USER_VERIFY = "uverify"
        const val RESP_USER_PROFILE = "uprofile"
        const val RESP_USER_DAILY = "udaily"
        const val RESP_TIMELINE_POST = "tpost"
        const val RESP_PAY_WITH = "paywith"

        /**
         * Holds 19 names, every ACT_ constant except ACT_IS_SUPPORT; isSupport and IsSupportAction
         * consult it, while dispatch in ActionParser does not.
         */
        val actions = listOf(
            ACT_ZMXY, ACT_ZMXY_RESULT,
            ACT_USER_VERIFY, ACT_USER_PROFILE, ACT_USER_DAILY, ACT_USER_PAGE,
            ACT_USER_INVITE, ACT_SHARE_WITH, ACT_TIMELINE_POST, ACT_TIMELINE_RECOMMEND,
            ACT_DISCOVER_LIST, ACT_CREATE_VOICE_CARD, ACT_LINK_MATCH, ACT_VIDEO_LINK_MATCH,
            ACT_FAMILY_ENTRY, ACT_FAMILY_DETAILS,
            ACT_PAY_WITH, ACT_SAVE_IMAGE, ACT_USER_RECHARGE
        )
    }
}
