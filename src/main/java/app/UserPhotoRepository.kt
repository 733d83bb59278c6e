/*
 * Stores and looks up UserPhotoEntity records in an ObjectBox box. The box is wrapped in an
 * EntityBox that is built lazily and shares the repository's notifier. Lookups and removals build
 * a UidFilter from an int id, sometimes with a tag. updateState writes a state and an error onto
 * each photo of an id, then sends one notification.
 */
package app

import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import io.objectbox.Box
import o.BaseRepository
import o.BoxStoreProvider
import o.EntityBox
import o.EntityNotifier

class UserPhotoRepository(val store: BoxStoreProvider) : BaseRepository<UserPhotoEntity>(UserPhotoCodec()) {

    /**
     * The box is created only on first access, so constructing the repository does not touch the
     * store.
     */
    private val presentLazy = lazy<EntityBox<UserPhotoEntity>> {
        createPresent()
    }

    private val present: EntityBox<UserPhotoEntity>
        get() = presentLazy.value

    private fun createPresent(): EntityBox<UserPhotoEntity> {
        val box: Box<UserPhotoEntity> = store.boxStore.boxFor(UserPhotoEntity::class.java)
        val entityClass: Class<UserPhotoEntity> = UserPhotoEntity::class.java
        val columns: EntityNotifier<UserPhotoEntity> = notifier
        return EntityBox(box, entityClass, columns)
    }

    fun invoke(invoke: Int, inputMethodTag: String): UserPhotoEntity? {
        return find(invoke, inputMethodTag)
    }

    override fun find(range: Int, inputMethodTag: String): UserPhotoEntity? {
        // Returns only the first match, or null when the query finds nothing.
        return present.query(UidFilter(range, inputMethodTag), inputMethodTag).firstOrNull()
    }

    override fun remove(range: Int, inputMethodTag: String) {
        present.remove(UidFilter(range, inputMethodTag), inputMethodTag)
    }

    override fun findAll(range: Int): List<UserPhotoEntity> {
        return present.query(UidFilter(range))
    }

    override fun updateState(action: Int, first: Int, state: String) {
        super.updateState(action, first, state)
        // takeIf turns an empty list into null, so an id with no photos triggers no notification.
        val photos = findAll(action).takeIf { it.isNotEmpty() }
        if (photos != null) {
            for (photo in photos) {
                photo.set_state(first)
                photo.set_error(state)
            }
            // One change notification, carrying the first photo, stands for the whole batch.
            notifier.notifyChanged(photos.first())
        }
    }

    // Drops the stored photos of this id before putting the new list.
    fun replaceAll(range: Int, list: List<UserPhotoEntity>) {
        present.remove(UidFilter(range))
        present.put(list)
    }

    class UserPhotoCodec : EntityNotifier<UserPhotoEntity>()
}
