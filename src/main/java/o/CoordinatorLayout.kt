package o

import com.galleza.lovemoons.StrategyStatus
import kotlinx.coroutines.Job

class CoordinatorLayout {

    val launcher: (Long, ActivityNavigator, (StrategyStatus) -> Unit) -> Job = Launcher()

    /**
     * Resolves the id from the navigator, then hands over to [checkById].
     */
    fun check(
        activityNavigator: ActivityNavigator,
        listener: (StrategyStatus) -> Unit
    ) {
        checkById(activityNavigator, with(ActivityNavigator) { activityNavigator.just() }, listener)
    }

    fun checkById(
        activityNavigator: ActivityNavigator,
        userId: Long,
        listener: (StrategyStatus) -> Unit
    ) {
        TaskRunner.execute { launcher(userId, activityNavigator, listener) }
    }

    fun requestById(
        activityNavigator: ActivityNavigator,
        userId: Long,
        listener: (StrategyStatus) -> Unit
    ) {
        TaskRunner.execute { launcher(userId, activityNavigator, listener) }
    }

}
