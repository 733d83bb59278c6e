package core

import com.galleza.lovemoons.TimelinePostActivity
import o.AppContext
import util.ActivityTracker

/** The timeline's routes (com/galleza/lovemoons/GreetClickHandler): a post's page, built for its id and opened over the current screen. */
object PostRouter {

    object Detail {
        fun buildRoute(postId: Long): TimelinePostActivity.Starter =
            TimelinePostActivity.createIntent(ActivityTracker.current() ?: AppContext.getApplication(), postId)

        fun open(route: TimelinePostActivity.Starter) = route.start()
    }
}
