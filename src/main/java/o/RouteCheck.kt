package o

import android.app.Activity
import android.net.Uri

/**
 * A check of the route registry ([UriRouter]) that runs before a route opens; [check] posts true to
 * stop the route (it has dealt with it: a failed host table, a ban, a sign-in), false to go on.
 */
abstract class RouteCheck {

    abstract fun check(activity: Activity, result: ResultLiveData<Boolean>, uri: Uri?)
}
