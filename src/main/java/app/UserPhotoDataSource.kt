/*
 * Fetches a user's photos from a remote API, stores them locally and exposes a stream of stored
 * photo changes for that user. load starts an asynchronous request; on success, the photos are
 * converted to entities on TaskExecutor and replace that user's stored set. The last callback
 * given to launchRequest also calls onLoadEnd. observe calls onLoadStart on subscribe and
 * onLoadEnd on error or unsubscribe.
 */
package app

import o.ApiResponse
import android.os.Bundle
import android.view.KeyEvent
import com.galleza.lovemoons.bean.PhotoBean
import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import rx.Observable
import o.ApiClient
import o.DataLoader
import o.PhotoApi
import o.TaskExecutor
import o.UserPhotoData

class UserPhotoDataSource(private val repository: UserPhotoRepository) :
    DataLoader<UserPhotoEntity>() {

    override fun load(
        uid: Int,
        page: Int
    ): Boolean {
        // The request is asynchronous, so load returns true before any data arrives.
        fetchPhotos(uid) { list ->
            TaskExecutor.INSTANCE.execute {
                val photos = ArrayList<PhotoBean>()
                photos.addAll(list)
                // distinct runs after uid and unique are set and drops entities that compare
                // equal, so replaceAll receives each such entity once.
                repository.replaceAll(uid, photos.map { photo ->
                    photo.toEntity().apply {
                        this.uid = uid
                        unique = providerUnique()
                    }
                }.distinct())
            }
        }
        return true
    }

    private fun fetchPhotos(
        uid: Int,
        add2Db: (List<PhotoBean>) -> Unit
    ) {
        requestPhotos(uid) {
            // A missing data or photos field gives an empty list, which is still passed on to
            // add2Db.
            val list = it.data?.photos ?: emptyList()
            add2Db(list)
        }
    }

    private fun requestPhotos(
        uid: Int,
        onSuccess: (ApiResponse<UserPhotoData>) -> Unit
    ) {
        ApiClient.launchRequest(
            PhotoApi::class.java,
            { it.getPhoto(uid) },
            onSuccess,
            { _ -> TaskExecutor.INSTANCE.execute { onLoadEnd(uid) } }
        )
    }

    override fun observe(uid: Int, bundle: Bundle): Observable<UserPhotoEntity> {
        // A uid of zero or below fails at once with an error message ending in the uid, and no
        // load callbacks fire.
        if (uid <= 0) {
            return Observable.error(Throwable(decrypt(byteArrayOf(), 126 - KeyEvent.getModifierMetaStateMask().toByte()) + uid))
        }
        return repository.notifier.observe()
            .filter { it.uid == uid }
            .doOnSubscribe { onLoadStart(uid) }
            .doOnError { onLoadEnd(uid) }
            .doOnUnsubscribe { onLoadEnd(uid) }
    }

    companion object {
        private val DECRYPT_TABLE = CharArray(0)
        private const val DECRYPT_KEY = 228

        // Decodes an encoded string constant: reversed indices into the table, shifted by the key.
        private fun decrypt(data: ByteArray, offset: Int): String {
            val length = data.size
            return String(CharArray(length) {
                (DECRYPT_TABLE[data[length - 1 - it] + offset].code - DECRYPT_KEY).toChar()
            })
        }
    }
}
