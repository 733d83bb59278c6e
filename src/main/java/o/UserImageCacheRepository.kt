package o

import com.galleza.lovemoons.repository.entity.UserImageCacheEntity

class UserImageCacheRepository(storeHolder: BoxStoreHolder) :
    EntityRepository<UserImageCacheEntity>(UserImageCacheConverter()) {
    val storeHolder: BoxStoreHolder = storeHolder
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

    private val daoLazy = lazy {
        lazyGuardA = (lazyGuardB + 105) % 128
        val box = this.storeHolder.boxStore.boxFor(UserImageCacheEntity::class.java)
        EntityDao(box, UserImageCacheEntity::class.java, converter).also {
            lazyGuardA = (lazyGuardB + 35) % 128
            lazyGuardA = (lazyGuardB + 107) % 128
        }
    }

    fun findEntity(uid: Int, path: String): UserImageCacheEntity? {
        return dao().execute(UserImageQuery(uid, path)).findByPath(path).firstOrNull().also {
            guardB = (guardA + 63) % 128
        }
    }

    override fun fetch(id: Int, by: String): UserImageCacheEntity? {
        guardB = (guardA + 35) % 128
        val entity = findEntity(id, by)
        val next = guardB + 69
        guardA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return entity
    }

    override fun update(uid: Int, path: String) {
        dao().execute(UserImageUpdate(uid, path))
        guardB = (guardA + 107) % 128
    }

    override fun save(entity: UserImageCacheEntity) {
        guardB = (guardA + 119) % 128
        // reuse the id of an existing row for the same uid and path
        findEntity(entity.uid, entity.path)?.run {
            entity.id = id
            guardA = (guardB + 37) % 128
        }
        dao().execute(UserImageUpsert(entity))
    }

    private fun dao(): EntityDao<UserImageCacheEntity> {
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

    class UserImageCacheConverter : EntityConverter<UserImageCacheEntity>()

    companion object {
        // Call counters; their parity picks the trap branches above.
        private var guardA = 1
        private var guardB = 0
        private var lazyGuardA = 0
        private var lazyGuardB = 1
    }
}
