/*
 * Loads and serves a user's social profile through an RxJava pipeline backed by a FriendLruCache.
 * load sends a SocialParam request for a uid and writes either the mapped entity or a failure
 * state into the cache. observe hands out the cache's stream filtered to one uid and reports load
 * start and end through DataLoader's hooks. load never returns data directly, so results reach
 * callers only through the cache stream. A private helper rebuilds message strings from character
 * arrays for error texts and subscriber labels.
 */
package app

import o.ApiResult
import o.CharCodec
import common.UserManager as UserSession
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.repository.entity.UserSocialEntity
import com.galleza.lovemoons.repository.user.strategy.SocialParam
import com.galleza.lovemoons.repository.user.strategy.SocialResponse
import com.quavatro.ingkee.network.http.DefaultSubscriber
import com.quavatro.ingkee.network.http.RequestExecutor
import common.UserSocialMapper as SocialEntityMapper
import o.DataLoader
import o.FriendLruCache
import rx.Observable
import rx.schedulers.Schedulers

class FriendStrategy(private val cache: FriendLruCache)
    : DataLoader<UserSocialEntity>() {

    /**
     * Returns true when a request was started. Returns false, sending nothing, when isLoading
     * reports a load already running for flag.
     */
    override fun load(uid: Int, flag: Int): Boolean {
        if (!isLoading(flag)) {
            val param = SocialParam()
                    .apply { id = uid }
            // Both the network call and the doOnNext cache write run on io-scheduler threads, and
            // the DefaultSubscriber gets a label ending in the uid.
            RequestExecutor.execute(param, ApiResult<SocialResponse>(SocialResponse::class.java), null, 0.toByte())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext {
                        // A response marked successful but carrying null data falls to the failure
                        // branch, so the cache receives either an entity or a state update.
                        if (it.success && it.data != null) {
                            // The mapped entity is stamped with the requested uid, which is the
                            // field observe filters on.
                            cache.save(SocialEntityMapper.toEntity(it.data)
                                    .also { entity -> entity.uid = uid })
                        } else {
                            // Failure stores state 0x10300 with the server message, or a decoded
                            // fallback text when the message is null.
                            cache.updateState(uid, 0x10300, it.message ?: decodeCallback(charArrayOf(), (AndroidCharacter.getMirror('0').toInt() + 76).toByte(), SystemClock.elapsedRealtime().compareTo(0L) + 8))
                        }
                    }
                    .subscribe(DefaultSubscriber(decodeCallback(charArrayOf(), (26 - Color.green(0)).toByte(), 22 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)) + uid))
                    .let {
                        // Registers the subscription under flag, the same value isLoading is asked
                        // about before a request starts.
                        addSubscription(flag, it)
                    }
            return true
        }
        return false
    }

    /**
     * Only a positive uid equal to the signed-in user's uid gets the cached stream. Zero, negative
     * and other users' ids get an error observable instead.
     */
    override fun observe(uid: Int, bundle: Bundle): Observable<UserSocialEntity> = if (uid > 0 && UserSession.getCurrent().uid == uid) {
        // onLoadStart runs on subscription and onLoadEnd on either error or unsubscribe, pairing
        // the two hooks for each subscriber.
        cache.observe()
                .filter { it.uid == uid }
                .doOnSubscribe { onLoadStart(uid) }
                .doOnError { onLoadEnd(uid) }
                .doOnUnsubscribe { onLoadEnd(uid) }
    } else {
        val s1 = decodeCallback(charArrayOf(), SystemClock.currentThreadTimeMillis().compareTo(-1L).toByte(), 19 - (ViewConfiguration.getPressedStateDuration() shr 16))

        val s2 = decodeCallback(charArrayOf(), (50 - TextUtils.indexOf("", '0', 0)).toByte(), (ViewConfiguration.getScrollBarSize() shr 8) + 5)

        // The error text joins two decoded fragments with the current and requested uids.
        Observable.error(Throwable(s1 + UserSession.getCurrent().uid + s2 + uid))
    }

    private companion object {

        private const val CIPHER_KEY = '\u0007'

        private val CIPHER_TABLE = charArrayOf()

        /**
         * Decodes a string stored as character pairs through the substitution table.
         */
        private fun decodeCallback(raw: CharArray, hash: Byte, length: Int): String {
            val builder = CharArray(length)
            var count = length
            // An odd length leaves one trailing char unpaired, and it is only shifted down by
            // hash. For example, raw 'd' (100) with hash 3 gives 'a'. For length 5 this fills
            // index 4 and leaves the pairs 0-1 and 2-3 for the loop.
            if ((count and 0x0001) != 0) {
                count -= 0x0001
                builder[count] = (raw[count].toInt() - hash).toChar()
            }
            if (count > 0x0001) {
                for (i in 0 until count step 0x0002) {
                    val head = raw[i]
                    val tail = raw[i + 1]
                    // Identical pair members bypass the table and are each shifted by hash.
                    if (head == tail) {
                        builder[i] = (head.toInt() - hash).toChar()
                        builder[i + 1] = (tail.toInt() - hash).toChar()
                    } else {
                        // Each char's row and column come from CharCodec under CIPHER_KEY. The
                        // pair is then resolved by shared column, shared row, or neither.
                        val headRow = CharCodec.rowOf(head, CIPHER_KEY)
                        val headCol = CharCodec.colOf(head, CIPHER_KEY)
                        val tailRow = CharCodec.rowOf(tail, CIPHER_KEY)
                        val tailCol = CharCodec.colOf(tail, CIPHER_KEY)

                        // Same column: rows are mapped through CharCodec.inverse and the columns
                        // are kept.
                        if (headCol == tailCol) {
                            val relHead = CharCodec.inverse(headRow, CIPHER_KEY)
                            val relTail = CharCodec.inverse(tailRow, CIPHER_KEY)
                            val c1 = CharCodec.lookup(relHead, headCol, CIPHER_KEY)
                            val c2 = CharCodec.lookup(relTail, tailCol, CIPHER_KEY)
                            builder[i] = CIPHER_TABLE[c1]
                            builder[i + 1] = CIPHER_TABLE[c2]
                        } else if (headRow == tailRow) {
                            // Same row: columns are inverted instead and the rows are kept.
                            val relHead = CharCodec.inverse(headCol, CIPHER_KEY)
                            val relTail = CharCodec.inverse(tailCol, CIPHER_KEY)
                            val c1 = CharCodec.lookup(headRow, relHead, CIPHER_KEY)
                            val c2 = CharCodec.lookup(tailRow, relTail, CIPHER_KEY)
                            builder[i] = CIPHER_TABLE[c1]
                            builder[i + 1] = CIPHER_TABLE[c2]
                        } else {
                            // Different row and column: each char takes its own row and the
                            // other's column, and the resulting indices select chars from
                            // CIPHER_TABLE.
                            val i1 = CharCodec.lookup(headRow, tailCol, CIPHER_KEY)
                            val i2 = CharCodec.lookup(tailRow, headCol, CIPHER_KEY)
                            builder[i] = CIPHER_TABLE[i1]
                            builder[i + 1] = CIPHER_TABLE[i2]
                        }
                    }
                }
            }
            // Interning returns one shared String instance for equal decoded texts.
            return String(builder).intern()
        }
    }


}
