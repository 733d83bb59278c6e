/*
 * Stores and reads UserLevelEntity records per uid through an EntityBox that is created on first
 * use from the store holder's box store. Reads filter by uid, and also by a second string key when
 * one is given. saveFirst merges an unsaved entity into the stored record for the same uid before
 * putting it. updateState stamps state and error on every record of a uid and raises one change
 * notification.
 */
package o

import app.UidFilter
import com.galleza.lovemoons.repository.entity.UserLevelEntity

class UserLevelRepository(
        val storeHolder: BoxStoreProvider
) : BaseRepository<UserLevelEntity>(UserLevelDao()) {

    /**
     * The box is built lazily, so the box store is first reached on the first repository call. It
     * shares the same notifier that updateState uses.
     */
    private val presenter by lazy {
        EntityBox(
                storeHolder.boxStore.boxFor(UserLevelEntity::class.java),
                UserLevelEntity::class.java,
                notifier
        )
    }

    override fun findAll(uID: Int): List<UserLevelEntity> {
        return presenter.query(UidFilter(uID))
    }

    override fun find(uID: Int, other: String): UserLevelEntity? {
        return presenter.query(UidFilter(uID, other), uID.toString()).firstOrNull()
    }

    fun saveFirst(entity: UserLevelEntity) {
        // An unsaved entity updates the stored one of the same uid with its rich and charm values
        val item = if (entity.id <= 0) {
            // When find returns null, the incoming entity is put unchanged. An entity whose id is
            // above zero skips this lookup and is put directly.
            find(entity.uid)?.apply {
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
        presenter.put(item)
    }

    override fun remove(uID: Int, other: String) {
        presenter.remove(UidFilter(uID, other), other)
    }

    override fun updateState(uID: Int, other: Int, message: String) {
        super.updateState(uID, other, message)
        findAll(uID).also { entities ->
            if (entities.isNotEmpty()) {
                entities.forEach {
                    it._state = other
                    it._error = message
                }
                // One notification, carrying the first entity, covers the whole batch. Nothing is
                // notified when the uid has no records.
                notifier.notifyChanged(entities.first())
            }
        }
    }

    class UserLevelDao : EntityNotifier<UserLevelEntity>()
}
