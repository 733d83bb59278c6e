/*
 * Stores and looks up UserImageCacheEntity rows keyed by a uid and a path, through an EntityBox
 * that is built lazily from the store holder's boxStore on first use. Every lookup, removal and
 * save goes through dao(), which forces that lazy value. save first looks for a row with the same
 * uid and path and copies its id onto the new entity before putting it.
 */
package o

import app.UidFilter
import com.galleza.lovemoons.repository.entity.UserImageCacheEntity

class UserImageCacheRepository(storeHolder: BoxStoreProvider) :
    BaseRepository<UserImageCacheEntity>(UserImageCacheConverter()) {
    val storeHolder: BoxStoreProvider = storeHolder
        get() {
            val next = guardA + 71
            guardB = next % 128
            val holder = field
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            val check = guardB + 21
            guardA = check % 128
            if (check % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 85 / 0
            }
            return holder
        }

    /**
     * Built once, on the first dao() call. The box comes from boxFor on the entity class and is
     * wrapped together with notifier.
     */
    private val daoLazy = lazy {
        lazyGuardA = (lazyGuardB + 105) % 128
        val box = this.storeHolder.boxStore.boxFor(UserImageCacheEntity::class.java)
        EntityBox(box, UserImageCacheEntity::class.java, notifier).also {
            lazyGuardA = (lazyGuardB + 35) % 128
            lazyGuardA = (lazyGuardB + 107) % 128
        }
    }

    fun findEntity(uid: Int, path: String): UserImageCacheEntity? {
        // Returns the first match of the uid/path filter, or null when none matches.
        return dao().query(UidFilter(uid, path), path).firstOrNull().also {
            guardB = (guardA + 63) % 128
        }
    }

    override fun find(id: Int, by: String): UserImageCacheEntity? {
        guardB = (guardA + 35) % 128
        val entity = findEntity(id, by)
        val next = guardB + 69
        guardA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return entity
    }

    override fun remove(uid: Int, path: String) {
        dao().remove(UidFilter(uid, path), path)
        guardB = (guardA + 107) % 128
    }

    fun save(entity: UserImageCacheEntity) {
        guardB = (guardA + 119) % 128
        // reuse the id of an existing row for the same uid and path
        findEntity(entity.uid, entity.path)?.run {
            entity.id = id
            guardA = (guardB + 37) % 128
        }
        // When a match was found, the put carries that row's id; with no match the entity keeps
        // its own id.
        dao().put(entity)
    }

    private fun dao(): EntityBox<UserImageCacheEntity> {
        val next = guardA + 115
        guardB = next % 128
        val value = daoLazy.value
        if (next % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 84 / 0
        }
        guardB = (guardA + 37) % 128
        return value
    }

    /**
     * Passed to the base repository's constructor; it declares no members of its own.
     */
    class UserImageCacheConverter : EntityNotifier<UserImageCacheEntity>()

    companion object {
        // Call counters; their parity picks the trap branches above.
        private var guardA = 1
        private var guardB = 0
        private var lazyGuardA = 0
        private var lazyGuardB = 1
    }
}
