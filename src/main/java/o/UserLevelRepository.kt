package o

import com.galleza.lovemoons.repository.entity.UserLevelEntity

class UserLevelRepository(
        val storeHolder: StoreHolder
) : BaseRepository<UserLevelEntity, UserLevelEntity>(UserLevelDao()) {

    private val presenter by lazy {
        Presenter(
                storeHolder.boxStore.boxFor(UserLevelEntity::class.java),
                UserLevelEntity::class.java,
                dao
        )
    }

    override fun queryEntities(uID: Int): List<UserLevelEntity> {
        return presenter.execute(QueryParams(uID)).find()
    }

    override fun queryItem(uID: Int, other: String): UserLevelEntity? {
        return presenter.execute(QueryParams(uID, other)).find(uID.toString()).firstOrNull()
    }

    override fun saveFirst(entity: UserLevelEntity) {
        // An unsaved entity updates the stored one of the same uid with its rich and charm values
        val item = if (entity.id <= 0) {
            queryItem(entity.uid)?.apply {
                richCurrentValue = entity.richCurrentValue
                richLevel = entity.richLevel
                richNextDiff = entity.richNextDiff
                richCurrentLevelMax = entity.richCurrentLevelMax
                richTotal = entity.richTotal
                richLevelTitle = entity.richLevelTitle
                richImage = entity.richImage
                richShowSate = entity.richShowSate

                charmCurrentValue = entity.charmCurrentValue
                charmLevel = entity.charmLevel
                charmNextDiff = entity.charmNextDiff
                charmCurrentLevelMax = entity.charmCurrentLevelMax
                charmTotal = entity.charmTotal
                charmLevelTitle = entity.charmLevelTitle
                charmImage = entity.charmImage
                charmShowState = entity.charmShowState
            } ?: entity
        } else {
            entity
        }
        presenter.execute(NullableItem(item))
    }

    override fun emitOnComplete(uID: Int, other: String) {
        presenter.execute(CacheItem(uID, other))
    }

    override fun emitOnMessage(uID: Int, other: Int, message: String) {
        super.emitOnMessage(uID, other, message)
        queryEntities(uID).also { entities ->
            if (entities.isNotEmpty()) {
                entities.forEach {
                    it._state = other
                    it._error = message
                }
                dao.put(entities.first())
            }
        }
    }

    class UserLevelDao : EntityDao<UserLevelEntity>()
}
