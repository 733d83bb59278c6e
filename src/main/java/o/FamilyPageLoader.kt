/*
 * Fetches family details per key and exposes repository entities per page. load skips any key
 * whose flag in loaded is already set. Otherwise it sets the flag and launches a request, and
 * ResetLoaded clears the flag again. observe filters the repository stream to entities whose
 * currentFid equals the page. It calls onLoadStart on subscribe and onLoadEnd on error or
 * unsubscribe.
 */
package o

import android.os.Bundle
import android.util.SparseBooleanArray
import com.galleza.lovemoons.family.bean.FamilyDetailModel
import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import rx.Observable
import rx.functions.Action0
import rx.functions.Action1

class FamilyPageLoader(val scaleType: FamilyRepository) : DataLoader<FamilyModelEntity>() {
    /**
     * Keys with a request in flight; keys never put read as false.
     */
    private val loaded = SparseBooleanArray()

    override fun load(fid: Int, key: Int): Boolean {
        // A request for this key is already running
        if (loaded.get(key)) {
            return true
        }
        // Set before the request so repeat calls for this key return early until ResetLoaded
        // clears it.
        loaded.put(key, true)

        // Holds the key so it clears the same flag set above, whatever response it is given.
        class ResetLoaded(private val index: Int) : (ApiResponse<FamilyDetailModel>?) -> Unit {
            override fun invoke(o: ApiResponse<FamilyDetailModel>?) {
                loaded.put(index, false)
            }
        }

        ApiClient.launchRequest(
            FamilyApi::class.java,
            PageFetcher(fid),
            FamilyDetailCallback(this),
            PageResultHandler(this, fid),
            ResetLoaded(key)
        )
        return true
    }

    override fun observe(page: Int, bundle: Bundle): Observable<FamilyModelEntity> {
        val observable: Observable<FamilyModelEntity>
        // A page of zero or less gets an error observable whose message ends with the page number,
        // and the repository is not touched.
        if (page <= 0) {
            observable = Observable.error(Throwable(decode(charArrayOf()).intern() + page))
        } else {
            val first: Observable<FamilyModelEntity> = scaleType.observeAll()
            val pageLoader = PageFilter(page)
            val filter = first.filter(pageLoader).doOnSubscribe(object : Action0 {
                override fun call() {
                    onLoadStart(page)
                }
            }).doOnError(object : Action1<Throwable> {
                override fun call(e: Throwable) {
                    onLoadEnd(page)
                }
            }).doOnUnsubscribe(object : Action0 {
                override fun call() {
                    onLoadEnd(page)
                }
            })
            observable = filter
        }
        return observable
    }

    private companion object {
        private const val STRING_KEY = -5843752386417524127L

        // Decodes an obfuscated string constant
        private fun decode(encoded: CharArray): String {
            val chars = StringDecoder.decode(STRING_KEY, encoded)
            var i = 4
            while (i < chars.size) {
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4).toLong() * STRING_KEY)).toInt().toChar()
                i++
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
