/*
 * Stores user remark entities in a box built lazily from the store provider, and queries or
 * removes them through a UidFilter on id and key. A state update goes first to the base class. It
 * is then copied onto every cached remark for that id, and one change notification is sent for the
 * first of them.
 */
package o

import app.UidFilter
import com.galleza.lovemoons.repository.entity.UserRemarksEntity
import common.RemoteDisplayState

class UserRemarksRepository(val storeProvider: BoxStoreProvider) : BaseRepository<UserRemarksEntity>(RemarksNotifier()) {

    class RemarksNotifier : EntityNotifier<UserRemarksEntity>()

    /**
     * The box is created on first access, so boxStore is read only when a query or removal first
     * runs.
     */
    private val remarksBox by lazy {
        createBox()
    }

    private fun createBox(): EntityBox<UserRemarksEntity> = EntityBox(storeProvider.boxStore.boxFor(UserRemarksEntity::class.java), UserRemarksEntity::class.java, notifier)

    override fun find(id: Int, key: String): UserRemarksEntity? = findRemark(id, key)

    /**
     * Description: 按 id 與 key 查詢單條數據
     */
    fun findRemark(id: Int, key: String = ""): UserRemarksEntity? =
        remarksBox
                .query(UidFilter(id, key), id.toString())
                .firstOrNull()

    /**
     * Description: 請求
     */
    override fun remove(id: Int, key: String) {
        remarksBox.remove(UidFilter(id, key), key)
    }

    /**
     * Description: 列表數據查詢
     */
    fun queryList(id: Int): List<UserRemarksEntity> =
        remarksBox.query(UidFilter(id))

    /**
     * Description: 緩存更新數據
     */
    override fun updateState(id: Int, state: Int, error: String) {
        super.updateState(id, state, error)
        // An empty result skips both the loop and the notification, so nothing is published when
        // no remark matches the id.
        queryList(id).takeIf { it.isNotEmpty() }?.let { temp ->
            temp.forEach {
                // Each remark is handled as a RemoteDisplayState to set its state and error.
                val entity: RemoteDisplayState = it
                entity.set_state(state)
                entity.set_error(error)
            }
            (notifier as EntityNotifier<UserRemarksEntity>).notifyChanged(temp.first())
        }
    }
}
