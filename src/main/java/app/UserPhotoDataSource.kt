package app

import o.ApiResponse
import android.os.Bundle
import android.view.KeyEvent
import com.galleza.lovemoons.bean.PhotoBean
import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import rx.Observable

class UserPhotoDataSource(private val repository: PhotoRepository) :
    DataSource<UserPhotoEntity>() {

    override fun loadRemote(
        uid: Int,
        page: Int
    ): Boolean {
        fetchPhotos(uid) { list ->
            TaskExecutor.execute {
                val photos = ArrayList<PhotoBean>()
                photos.addAll(list)
                repository.save(uid, photos.map { photo ->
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
            val list = it.data?.photos ?: emptyList()
            add2Db(list)
        }
    }

    private fun requestPhotos(
        uid: Int,
        onSuccess: (ApiResponse<PhotoPage>) -> Unit
    ) {
        ApiCaller.request(
            PhotoService::class.java,
            { it.getUserPhotos(uid) },
            onSuccess,
            { _ -> TaskExecutor.execute { onLoadEnd(uid) } }
        )
    }

    override fun observe(uid: Int, bundle: Bundle): Observable<UserPhotoEntity> {
        if (uid <= 0) {
            return Observable.error(Throwable(decrypt(byteArrayOf(), 126 - KeyEvent.getModifierMetaStateMask().toByte()) + uid))
        }
        return repository.observePhotos()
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
