package app

import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import com.galleza.lovemoons.repository.user.UserAlbumWrapper
import o.ApiClient
import o.PhotoApi
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The users' photo walls (api/user/get_photo, o/PhotoApi), kept in memory by uid: UserPhotoRepository writes them to
 * the ObjectBox store, which is not opened here (as database/BoxStoreFactory's native library is not on every host).
 * Subscribing loads the wall again; each load goes to the observers of that uid (AppDataProvider.loadAlbum).
 */
object UserPhotoAlbum {

    private val albums = HashMap<Int, List<UserPhotoEntity>>()

    private val changes = PublishSubject.create<kotlin.Pair<Int, List<UserPhotoEntity>>>()

    /** The kept wall first (when there is one), then every load of it. */
    fun observe(uid: Int): Observable<UserAlbumWrapper> = Observable.defer {
        val cached = synchronized(albums) { albums[uid] }
        val loads = changes.filter { it.first == uid }.map { it.second }
        if (cached != null) loads.startWith(cached) else loads
    }.map { UserAlbumWrapper(album = it) }.doOnSubscribe { refresh(uid) }

    /** Loads the wall of [uid] from the server and hands it to its observers. */
    fun refresh(uid: Int) {
        ApiClient.launchRequest(PhotoApi::class.java, { it.getPhoto(uid) }, success = { response ->
            val photos = (response.data?.photos ?: emptyList()).sortedBy { it.pos }.map { photo ->
                photo.toEntity().apply {
                    this.uid = uid
                    unique = providerUnique()
                }
            }
            synchronized(albums) { albums[uid] = photos }
            changes.onNext(uid to photos)
        }, successStrategy = { it.errorCode == 0 })
    }
}
