package o

import androidx.collection.lruCache
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.repository.entity.UserAuthEntity
import com.galleza.lovemoons.repository.entity.UserLevelEntity
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.repository.user.UserAlbumWrapper
import com.galleza.lovemoons.repository.user.UserAuthWrapper
import com.galleza.lovemoons.repository.user.UserCardWrapper
import com.galleza.lovemoons.repository.user.UserCavalierWrapper
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import com.galleza.lovemoons.repository.user.UserIntimacyWrapper
import com.galleza.lovemoons.repository.user.UserLevelWrapper
import com.galleza.lovemoons.repository.user.UserModelRepository
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.galleza.lovemoons.repository.user.UserOnlineWrapper
import com.galleza.lovemoons.repository.user.UserRelationWrapper
import com.galleza.lovemoons.repository.user.UserSocialWrapper
import com.galleza.lovemoons.repository.user.UserTimelineWrapper
import com.quavatro.ingkee.logger.IKLog
import common.UserManager
import rx.Observable
import rx.functions.Func2

/**
 * One user's data (token: the uid) for the screens: each load hands the observer a LiveData that follows the
 * user's repository while the owner lives. Providers are kept per uid in an LRU cache; `instance` is the
 * signed-in user's. Only the profile has a repository in the tree (verification is read from it), the album its wall
 * (app/UserPhotoAlbum) and the levels their API (o/UserLevelApi); the other kinds get no data yet.
 */
class AppDataProvider(private val token: String) {

    private val uid: Int = token.toIntOrNull() ?: 0

    val userId: Int get() = uid

    fun getUserRepository(): UserModelRepository = userRepository

    /** The user's image cache (app/ImageCacheManager), in the app's ObjectBox store as the remarks are. */
    fun imageCacheDao(): UserImageCacheRepository = imageCache

    private val imageCache by lazy { UserImageCacheRepository(userRepository.getRemarkCache().storeProvider) }

    /** The users greeted from this user's pages in this run (GreetClickHandler). */
    private val greetRecords = HashSet<Int>()

    fun getGreetRecords(): MutableSet<Int> = greetRecords

    fun cachedUserEntity(): UserModelEntity? = userRepository.find(uid)

    /** The user's family (-1 when none), as api/chatgroup/my_family told it. */
    fun setFamilyId(fid: Int) {
        cachedUserEntity()?.let { it.myFamilyId = fid; userRepository.save(it) }
    }

    /** The users this user opened a chat with from the discover list (discover/ChatRecordAction). */
    class ChatRecords {
        private val uids = LinkedHashSet<Int>()

        fun record(uid: Int) = synchronized(uids) { uids.add(uid) }
    }

    private val chatRecords = ChatRecords()

    fun getChatRecords(): ChatRecords = chatRecords

    fun refresh() = userRepository.refresh(uid)

    fun preload() = refresh()

    fun loadUser(owner: LifecycleOwner, observer: Observer<UserModelWrapper>): LiveData<UserModelWrapper> =
        follow(owner, observer, userRepository.observeUser(uid).map { UserModelMapper.toWrapper(it) }
            .distinctUntilChanged(UserModelComparator { old, new -> old == new }))

    fun loadOnline(owner: LifecycleOwner, observer: Observer<UserOnlineWrapper>) = follow(owner, observer, null)

    fun loadCard(owner: LifecycleOwner, observer: Observer<UserCardWrapper>) = follow(owner, observer, null)

    fun loadAlbum(owner: LifecycleOwner, observer: Observer<UserAlbumWrapper>) = follow(owner, observer, app.UserPhotoAlbum.observe(uid))

    /** The user's wealth (api/local_tycoon/info) and charm (api/charm/info) levels, asked for on each load. */
    fun loadLevel(owner: LifecycleOwner, observer: Observer<UserLevelWrapper>) = follow(owner, observer, Observable.create<UserLevelWrapper> { out ->
        ApiClient.launchRequest(UserLevelApi::class.java, { api ->
            Repositories.UserLevelMapper.update(UserLevelEntity().also { it.uid = uid }, api.getLocalTycoonInfo(uid).data, api.getCharmInfo(uid).data)
        }, success = { out.onNext(UserLevelMapper.toWrapper(it)) })
    })

    fun loadSocial(owner: LifecycleOwner, observer: Observer<UserSocialWrapper>) = follow(owner, observer, null)

    fun loadRelation(otherId: Int, owner: LifecycleOwner, observer: Observer<UserRelationWrapper>) = follow(owner, observer, null)

    fun loadIntimacy(otherId: Int, owner: LifecycleOwner, observer: Observer<UserIntimacyWrapper>) = follow(owner, observer, null)

    fun loadFriend(otherId: Int, owner: LifecycleOwner, observer: Observer<UserFriendWrapper>) = follow(owner, observer, null)

    fun loadTimeline(owner: LifecycleOwner, observer: Observer<UserTimelineWrapper>) = follow(owner, observer, null)

    fun loadTimelineRange(owner: LifecycleOwner, observer: Observer<UserTimelineWrapper>, time: Long, limit: Long) =
        follow(owner, observer, null)

    fun loadCavalier(owner: LifecycleOwner, observer: Observer<UserCavalierWrapper>) = follow(owner, observer, null)

    /** The user's real-person verification, as the user's profile (its authentication flag) holds it. */
    fun loadAuth(owner: LifecycleOwner, observer: Observer<UserAuthWrapper>) = follow(owner, observer,
        userRepository.observeUser(uid).map { user -> UserAuthWrapper(auth = UserAuthEntity().also { it.uid = user.uid; it.isVerify = user.authentication }) }
            .distinctUntilChanged(AuthMatcher(this)))

    // The LiveData takes the source's values until the owner is destroyed; no source, no values.
    private fun <W : Any> follow(owner: LifecycleOwner, observer: Observer<W>, source: Observable<W>?): LiveData<W> {
        val live = CachedUserModel<W>()
        live.observe(owner, observer)
        if (source != null) {
            live.subscriptions.add(source.subscribe({ live.postValue(it) }, { IKLog.e(token, it) }))
        }
        return live
    }

    class AuthMatcher(private val provider: AppDataProvider) : Func2<UserAuthWrapper, UserAuthWrapper, Boolean> {
        override fun call(t1: UserAuthWrapper, t2: UserAuthWrapper): Boolean {
            return t1.matches(t2)
        }

        fun UserAuthWrapper.matches(new: UserAuthWrapper): Boolean {
            val message = decode(charArrayOf()).intern() + provider.token + decode(charArrayOf()).intern() + new.isError
            IKLog.d(message)
            new.isError && return false
            return this.getAuth() == new.getAuth()
        }

        companion object {
            private var decodeKey: Long = 8597067496286819384

            // Decodes an obfuscated string literal.
            private fun decode(cs: CharArray): String {
                val chars = KeyStream.expand(decodeKey, cs)
                for (i in 4 until chars.size) {
                    val mixed = (chars[i].code xor chars[i % 4].code).toLong()
                    chars[i] = (mixed xor ((i - 4).toLong() * decodeKey)).toInt().toChar()
                }
                return String(chars, 4, chars.size - 4)
            }
        }
    }

    object CavaliersComparator : Func2<UserCavalierWrapper, UserCavalierWrapper, Boolean> {
        fun UserCavalierWrapper.compare(new: UserCavalierWrapper): Boolean {
            new.isError && return false
            val newSubCavKeys = new.getCavaliers()
            val oldSubCavKeys = this.getCavaliers()
            return MessageRecord.matchesLists(oldSubCavKeys, newSubCavKeys)
        }

        override fun call(t1: UserCavalierWrapper, t2: UserCavalierWrapper): Boolean {
            return t1.compare(t2)
        }
    }

    companion object {
        private val userRepository = UserModelRepository()

        private val providers = lruCache<Int, AppDataProvider>(32, create = { uid -> AppDataProvider(uid.toString()) })

        val instance: AppDataProvider
            get() = forUser(UserManager.getInstance().getUid())

        fun forUser(uid: Int): AppDataProvider = providers.get(uid)!!

        fun providerTag(provider: AppDataProvider): String = provider.token

        fun release() {
            providers.evictAll()
            userRepository.clear()
        }
    }
}
