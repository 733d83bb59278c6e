package com.galleza.lovemoons.repository.user

import com.galleza.lovemoons.repository.entity.UserModelEntity
import common.RemoteDisplayState
import common.UserManager
import io.objectbox.BoxStore
import o.BoxStoreProvider
import o.FamilyRepository
import o.UserRemarksRepository
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The users' profiles, one per uid, as the user model strategy loads them. The ObjectBox store
 * (database/BoxStoreFactory) is not opened: its native library is not there on every host, so the
 * profiles are kept here in memory and each change goes to the observers of that uid.
 */
class UserModelRepository {

    private val users = HashMap<Int, UserModelEntity>()

    private val changes = PublishSubject.create<UserModelEntity>()

    private var userModelStrategy: ((Int) -> Unit)? = null

    fun setUserModelStrategy(strategy: (Int) -> Unit) {
        userModelStrategy = strategy
    }

    fun find(uid: Int): UserModelEntity? = synchronized(users) { users[uid] }

    /** The kept profile first (when there is one), then every change; subscribing asks for a fresh load. */
    fun observeUser(uid: Int): Observable<UserModelEntity> = Observable.defer {
        val cached = find(uid)
        if (cached != null) changes.startWith(cached) else changes
    }.filter { it.uid == uid }.doOnSubscribe { refresh(uid) }

    fun refresh(uid: Int) {
        userModelStrategy?.invoke(uid)
    }

    /** A profile as the server answered it. */
    fun save(entity: UserModelEntity) {
        entity.unique = entity.providerUnique()
        entity.timestamp = System.currentTimeMillis()
        synchronized(users) { users[entity.uid] = entity }
        changes.onNext(entity)
    }

    /** A failed load: the observers get the error; the kept profile stays as it was. */
    fun saveError(uid: Int, error: String) {
        val failed = UserModelEntity()
        failed.uid = uid
        failed._state = RemoteDisplayState.STATE_ERROR_USER
        failed._error = error
        changes.onNext(failed)
    }

    /** The remark names given to users, in the app's ObjectBox store (FamilyRepository's, opened on first use). */
    fun getRemarkCache(): UserRemarksRepository = remarks

    private val remarks by lazy {
        UserRemarksRepository(object : BoxStoreProvider {
            override val boxStore: BoxStore get() = FamilyRepository.getInstance().apply { initialize() }.getBoxStore()
            override val userId: Int get() = UserManager.getInstance().getUid()
        })
    }

    /** The users the signed-in user is related to, once a relation load has kept them (none does in this build). */
    private var relation: Relations? = null

    fun getRelation(): Relations? = relation

    class Relations(private val uids: Set<Int>) {
        fun hasRelation(uid: Int): Boolean = uid in uids
    }

    fun clear() {
        synchronized(users) { users.clear() }
    }
}
