package o

import app.UidFilter
import com.galleza.lovemoons.repository.entity.UserSocialEntity
import io.objectbox.BoxStore
import rx.Observable

/** The social store's cache (UserSocialBoxLambda makes its box): its ObjectBox store and the social counters' notifier. */
interface FriendLruCache {
    val boxStore: BoxStore

    val socialBoxConfig: EntityNotifier<UserSocialEntity>

    /** Keeps the counters the server gave (app/FriendStrategy); the observers hear them. */
    fun save(entity: UserSocialEntity) = UserSocialBoxLambda(this).invoke().put(entity)

    /** Marks the uid's kept counters with a load's [state] and [error]. */
    fun updateState(uid: Int, state: Int, error: String) {
        UserSocialBoxLambda(this).invoke().query(UidFilter(uid)).forEach {
            it._state = state
            it._error = error
            socialBoxConfig.notifyChanged(it)
        }
    }

    /** The counters as they change. */
    fun observe(): Observable<UserSocialEntity> = socialBoxConfig.observe()
}
