/*
 * Runs when the follow button is tapped, as a suspend function. It sends the follow request for
 * listener.entity.targetId on the IO dispatcher, waiting there for the first result. Back on the
 * caller's context it updates the button, then hands FollowLaunchCallback whether the follow
 * succeeded.
 */
package o

import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.http.FollowParam
import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.quavatro.ingkee.network.http.RequestExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A row's follow button tapped (FollowClickListener): follows the row's user; followed, the button says so. */
internal class FollowClickCoroutine(val listener: FollowClickListener, private val v: View) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val param = FollowParam().apply { id = listener.entity.targetId }
        val result = withContext(Dispatchers.IO) {
            // Any exception, or a request that gives no result, ends as null, which counts as not
            // followed.
            runCatching { RequestExecutor.execute(param, ApiResult(BaseModel::class.java), null, 0.toByte()).toBlocking().firstOrDefault(null) }.getOrNull()
        }
        val followed = result?.isSuccess == true
        if (followed) {
            (v as TextView).setText(R.string.user_followed)
            v.isSelected = true
            // The click listener is cleared so that tapping the followed button sends no more
            // requests.
            v.setOnClickListener(null)
        }
        FollowLaunchCallback(this).invoke(followed)
    }
}
