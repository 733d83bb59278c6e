package o

import com.galleza.lovemoons.repository.entity.UserModelEntity
import io.objectbox.BoxStore

/** The store the users' profiles are queried in (UserModelQueryFactory): its ObjectBox store and the profiles' notifier. */
interface EntityStore {
    val boxStore: BoxStore

    val queryProperties: EntityNotifier<UserModelEntity>
}
