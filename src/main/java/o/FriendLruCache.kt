package o

import com.galleza.lovemoons.repository.entity.UserSocialEntity
import io.objectbox.BoxStore

/** The social store's cache (UserSocialBoxLambda makes its box): its ObjectBox store and the social counters' notifier. */
interface FriendLruCache {
    val boxStore: BoxStore

    val socialBoxConfig: EntityNotifier<UserSocialEntity>
}
