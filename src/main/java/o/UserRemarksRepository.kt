package o

import com.galleza.lovemoons.repository.entity.UserRemarksEntity

class UserRemarksRepository(val storeProvider: BoxStoreProvider) : BaseEntityRepository(RemarksNotifier()) {

    class RemarksNotifier : EntityNotifier<UserRemarksEntity>()

    private val remarksBox by lazy {
        createBox()
    }

    private fun createBox(): EntityBox<UserRemarksEntity> = EntityBox(storeProvider.boxStore.boxFor(UserRemarksEntity::class.java), UserRemarksEntity::class.java, notifier)

    override fun findEntity(id: Int, key: String): BaseEntity? = findRemark(id, key)

    /**
     * Description: 按 id 與 key 查詢單條數據
     */
    fun findRemark(id: Int, key: String): UserRemarksEntity? =
        remarksBox
                .query(EntityQuery(id, key))
                .find(id.toString())
                .firstOrNull()

    /**
     * Description: 請求
     */
    override fun request(id: Int, key: String) {
        remarksBox.execute(EntityRequest(id, key))
    }

    /**
     * Description: 列表數據查詢
     */
    override fun queryList(id: Int): List<UserRemarksEntity> =
        remarksBox.query(EntityQuery(id)).findAll()

    /**
     * Description: 緩存更新數據
     */
    override fun updateState(id: Int, state: Int, error: String) {
        super.updateState(id, state, error)
        queryList(id).takeIf { it.isNotEmpty() }?.let { temp ->
            temp.forEach {
                val entity: StatefulEntity = it
                entity.set_state(state)
                entity.set_error(error)
            }
            (notifier as EntityNotifier<UserRemarksEntity>).notifyChanged(temp.first())
        }
    }
}
