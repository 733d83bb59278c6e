/*
 * Abstract sharer that sends a URI from an activity and reports a Boolean result through the
 * callback.
 */
package common

import android.app.Activity
import android.net.Uri
import shared.ResultCallback

abstract class ShareHandler {

    abstract fun share(
        activity: Activity,
        emitter: ResultCallback<Boolean>,
        uri: Uri
    )
}
