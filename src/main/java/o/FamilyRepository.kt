package o

import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import android.os.Bundle
import com.galleza.lovemoons.repository.family.FamilyModelWrapper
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

    private val loader by lazy { FamilyPageLoader(this) }

    private val members by lazy { Repositories.FamilyMemberRepository(this) }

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

    fun findFamily(fid: Int): FamilyModelEntity? = find(fid, fid.toString())

    /** Keeps a family read from the server in place of the one stored under its fid; observers get it. */
    fun save(entity: FamilyModelEntity) {
        entity.unique = entity.providerUnique()
        findFamily(entity.currentFid())?.let { entity.id = it.id }
        store.put(entity)
    }

    // Marks the failed load on the stored family and tells its observers.
    override fun updateState(uid: Int, state: Int, error: String) {
        findFamily(uid)?.let {
            it._state = state
            it._error = error
            notifier.notifyChanged(it)
        }
    }

    fun familyLoader(): FamilyPageLoader = loader

    /** The family's changes from now on; subscribing loads it from the server. */
    fun familyUpdates(fid: Int): Observable<FamilyModelWrapper> = loader.observe(fid, Bundle()).map(FamilyModelWrapperMapper)

    fun relationStore(): Repositories.FamilyMemberRepository = members

    companion object {
        private val shared by lazy { FamilyRepository() }

        @JvmStatic
        fun getInstance(): FamilyRepository = shared
    }
}
