package com.quavatro.ingkee.common.widget.webkit

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.UserMedalList
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import com.quavatro.ingkee.logger.IKLog
import shared.ApiBuilder
import shared.ApiResponse
import shared.BuildConfig
import shared.ConfigDataSource
import shared.EventCenter
import shared.LinkMatchLauncher
import shared.ResultCallback
import shared.awaitActivity
import shared.logMessage
import org.json.JSONObject
import rx.Subscription
import rx.functions.Action1
import rx.functions.Func1

class SoulmatchJavaScript {
    private object NonBlankFilter : Func1<String?, Boolean> {

        override fun call(s: String?): Boolean {
            // Passes only strings that are non-null and contain a non-whitespace character.
            return !(s == null || s.isBlank())
        }
    }

    // Maps the "action" field of a JS message to the matching action type.
    private object ActionParser : Func1<String, BaseAction?> {

        override fun call(t: String): BaseAction? {
            return parse(t)
        }

        private fun parse(data: String): BaseAction? {
            // A message that is not JSON or has no "action" field throws JSONException here rather
            // than reaching LegacyAction.
            val action = JSONObject(data).getString("action") ?: ""
            IKLog.d("action=$action".logMessage)
            // Matching is case-sensitive, and any unlisted action falls through to LegacyAction
            // with the raw message.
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
            // A Gson failure becomes null for the caller, and is logged only in debug builds.
            return try {
                ApiBuilder.getGson().fromJson(data, type)
            } catch (e: Exception) {
                if (BuildConfig.DEBUG) IKLog.e(e.toString())
                null
            }
        }
    }

    class ViewUnsubscriber(
        private val anchorView: View,
        private val otherView: View,
        private val subscription: Subscription
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // do nothing
        }

        /**
         * Removes itself before unsubscribing, so the subscription is cancelled on the first
         * detach only.
         */
        override fun onViewDetachedFromWindow(v: View) {
            anchorView.removeOnAttachStateChangeListener(this)
            subscription.unsubscribe()
        }
    }

    internal class ZMXYCallback(private val webView: InKeWebView) :
        (Map<String, String>) -> Unit {

        override fun invoke(it: Map<String, String>) {
            ZMXYResp(map = it).response(webView)
            // Clears the registered callback after answering the page, so one request gets one
            // response.
            ConfigDataSource.instance.setCallback(null)
        }
    }

    internal class ZMXYResultCallback(private val context: Context) :
        ResultCallback<Boolean> {

        /**
         * The result value is ignored; any result, including null, finishes the activity.
         */
        override fun onResult(t: Boolean?) {
            finishActivity(t)
        }

        private fun finishActivity(t: Boolean?) {
            // Non-activity contexts are left alone, and an activity already finishing is not
            // finished twice.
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
         * The request code and bundle are not read; every callback sends the same response to the
         * page.
         */
        override fun invoke(requestCode: Int, data: Bundle) {
            IKLog.d("profile response".logMessage)
            UserProfileResp().response(webView)
        }
    }

    internal class UserVerifyCallback(private val webView: InKeWebView) :
        (Int, Bundle) -> Unit {

        override fun invoke(requestCode: Int, data: Bundle) {
            IKLog.d("verify response".logMessage)
            UserVerifyResp().response(webView)
        }
    }

    internal class UserDailyCallback(private val webView: InKeWebView) : () -> Unit {

        override fun invoke() {
            UserDailyResp().response(webView)
        }
    }


    private suspend fun videoLinkMatchAction() {
        val event = EventCenter.instance.getBundleEvent()
        val msg = Bundle()
        msg.putInt("REQUEST_CODE", 1000)
        msg.putInt("INDEX", 0)
        // The event is posted before waiting for the activity, so listeners see it even if no
        // activity arrives.
        event.postValue(msg)

        (awaitActivity() as FragmentActivity?)?.apply {
            // Nothing is launched when awaitActivity returns null; mode 2 here versus 1 in
            // linkMatchAction is the only difference between the two.
            LinkMatchLauncher.instance.start(this, 2)
        }
    }

    private suspend fun linkMatchAction() {
        val event = EventCenter.instance.getBundleEvent()
        val msg = Bundle()
        msg.putInt("REQUEST_CODE", 1000)
        msg.putInt("INDEX", 0)
        event.postValue(msg)

        (awaitActivity() as FragmentActivity?)?.apply {
            LinkMatchLauncher.instance.start(this, 1)
        }
    }

    internal class VoiceCardCallback(
        private val userId: Int,
        private val activity: Activity
    ) : Action1<ApiResponse<*>?> {

        /**
         * A response of another generic type is cast unchecked, so a mismatch surfaces only when
         * the list is read.
         */
        override fun call(response: ApiResponse<*>?) {
            onResult(response as? ApiResponse<UserMedalList>?)
        }

        /**
         * Returns silently on a null response, an unobtained response, an empty list, or no entry
         * for userId.
         */
        private fun onResult(response: ApiResponse<UserMedalList>?) {
            val response = response ?: return
            if (!response.getObtained()) return
            val list = response.getData()?.list
            if (list.isNullOrEmpty()) return
            // Only the first entry with this userId decides; later duplicates are ignored.
            val userInfo = list.firstOrNull { it.userId == userId }
            if (userInfo != null) {
                // A user who already has a card opens the user page, otherwise the card-creation
                // screen.
                if (userInfo.hasCard) {
                    UserInfoActivity.Builder(activity, userId)
                        .start()
                } else {
                    VoiceCardCreateActivity.Builder(activity)
                        .start()
                }
            }
        }
    }
}
