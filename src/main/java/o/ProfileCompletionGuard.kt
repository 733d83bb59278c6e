package o

import android.app.Activity
import android.net.Uri

/**
 * The route check that the signed-in user's profile is complete (api/user/info/status) before a route opens:
 * UserInfoStatusHandler takes the answer, opens what is still to complete and stops the route, or lets it go on;
 * a failed request lets it go on. No route in the tree names this check.
 */
class ProfileCompletionGuard : RouteCheck() {

    override fun check(activity: Activity, result: ResultLiveData<Boolean>, uri: Uri?) {
        checkUserInfoStatus(this, activity, result, uri ?: Uri.EMPTY)
    }

    companion object {
        fun checkUserInfoStatus(guard: ProfileCompletionGuard, activity: Activity, nextFlag: FlagLiveData, link: Uri) {
            ApiClient.launchRequest(UserApi::class.java, { it.getInfoStatus() },
                success = { UserInfoStatusHandler(nextFlag, activity, link).invoke(it) },
                fail = { nextFlag.postValue(false) },
                errorHandler = { nextFlag.postValue(false) })
        }
    }
}
