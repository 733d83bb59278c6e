package app

import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import io.objectbox.Box

class UserPhotoRepository(val store: BoxStoreProvider) : EntityRepository<UserPhotoEntity>(UserPhotoCodec()) {

    private val presentLazy = lazy<EntityDao<UserPhotoEntity>> {
        createPresent()
    }

    private val present: EntityDao<UserPhotoEntity>
        get() = presentLazy.value

    private fun createPresent(): EntityDao<UserPhotoEntity> {
        val box: Box<UserPhotoEntity> = store.boxStore.boxFor(UserPhotoEntity::class.java)
        val entityClass: Class<UserPhotoEntity> = UserPhotoEntity::class.java
        val columns: ColumnCodec<UserPhotoEntity> = codec
        return EntityDao(box, entityClass, columns)
    }

    override fun invoke(invoke: Int, inputMethodTag: String): BaseEntity? {
        return find(invoke, inputMethodTag)
    }

    fun find(range: Int, inputMethodTag: String): UserPhotoEntity? {
        return present.execute(SelectOperation(range, inputMethodTag)).findBy(inputMethodTag).firstOrNull()
    }

    override fun delete(range: Int, inputMethodTag: String) {
        present.execute(RemoveOperation(range, inputMethodTag))
    }

    override fun findAll(range: Int): List<UserPhotoEntity> {
        return present.execute(SelectOperation(range)).fetchList()
    }

    override fun updateState(action: Int, first: Int, state: String) {
        super.updateState(action, first, state)
        val photos = findAll(action).takeIf { it.isNotEmpty() }
        if (photos != null) {
            for (photo in photos) {
                photo.set_state(first)
                photo.set_error(state)
            }
            codec.notifyChanged(photos.first())
        }
    }

    // Drops the stored photos of this id before putting the new list.
    fun replaceAll(range: Int, list: List<UserPhotoEntity>) {
        present.execute(RemoveOperation(range, cascade = false))
        present.execute(PutOperation(list))
    }

    class UserPhotoCodec : ColumnCodec<UserPhotoEntity>()
}
