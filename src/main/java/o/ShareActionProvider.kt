package o

import android.app.Activity
import android.net.Uri

/**
 * A check of the route registry ([DropDownListView]) that runs before a route opens; [check] posts true to
 * go on, false to stop the route.
 */
abstract class ShareActionProvider {

    abstract fun check(activity: Activity, result: ResultLiveData<Boolean>, uri: Uri?)
}
