package shared

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import o.MatchRouteCoroutine

/** Opens the link match of a type (1 voice, 2 video) on [FragmentActivity]: a link's route or a web page asks for it. */
class LinkMatchLauncher private constructor() {

    fun start(activity: FragmentActivity, matchType: Int) {
        MainScope().launch { MatchRouteCoroutine(activity, matchType).run() }
    }

    companion object {
        val instance by lazy { LinkMatchLauncher() }
    }
}
