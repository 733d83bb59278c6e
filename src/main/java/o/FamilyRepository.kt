package o

import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import database.BoxStoreFactory
import io.objectbox.BoxStore
import rx.Observable

/**
 * The families (FamilyModelEntity, by fid) in the app's ObjectBox store; one for the app, its store opened by
 * initialize().
 */
class FamilyRepository private constructor() : BaseRepository<FamilyModelEntity>(EntityNotifier()) {

    private lateinit var boxStore: BoxStore

    private val store by lazy(FamilyModelBoxProvider(this))

    fun initialize() {
        if (!::boxStore.isInitialized) {
            boxStore = BoxStoreFactory.createBoxStore().androidContext(AppContextHolder.getContext()).build()
        }
    }

    fun getBoxStore(): BoxStore = boxStore

    override fun find(uid: Int, key: String): FamilyModelEntity? = store.query(ContentFilter(uid, key), key).firstOrNull()

    override fun findAll(uid: Int): List<FamilyModelEntity> = store.query(ContentFilter(uid))

    override fun remove(uid: Int, key: String) {
        store.remove(ContentFilter(uid, key), key)
    }

    fun observeAll(): Observable<FamilyModelEntity> = notifier.observe()

    companion object {
        private val shared by lazy { FamilyRepository() }

        @JvmStatic
        fun getInstance(): FamilyRepository = shared
    }
}
