/*
 * Tracks users' online status per uid, with a reference count of watchers for each uid.
 * observeOnline filters the data source's stream down to one uid, calls watch when that stream is
 * subscribed, and calls unwatch on error or unsubscribe. watch raises the uid's AtomicInteger in
 * mWatch and may start a one-minute poll that calls fetchOnline. fetchOnline sends an OnlineParam
 * request and hands each response to UserOnlineAction. unwatch lowers the count and defers to the
 * inherited unwatch once no watchers remain.
 */
package o

import com.quavatro.ingkee.network.http.RequestExecutor

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import com.galleza.lovemoons.repository.entity.UserOnlineEntity
import com.galleza.lovemoons.repository.user.strategy.OnlineParam
import com.galleza.lovemoons.repository.user.strategy.OnlineResponse
import com.quavatro.ingkee.network.http.DefaultSubscriber
import core.UserOnlineDataSource
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

class UserOnlineStrategy(private val mWebBrowser: UserOnlineDataSource) : WatchStrategy<UserOnlineEntity>() {

    @SuppressLint("UseSparseArrays")
    private val mWatch = SparseArray<AtomicInteger>()


    private fun fetchOnline(uid: Int) {
        // Builds an OnlineParam with id set to uid and runs it through RequestExecutor, with
        // ApiResult parsing an OnlineResponse. Results are delivered on the io scheduler, and
        // UserOnlineAction receives each one along with this strategy and the uid.
        RequestExecutor.execute(OnlineParam().also { it.id = uid },
                ApiResult(OnlineResponse::class.java), null, 0.toByte())
                .observeOn(Schedulers.io())
                .doOnNext(UserOnlineAction(this, uid))
                .subscribe(DefaultSubscriber(decode(charArrayOf()).intern() + uid))
        val i = flowCounter + 121
        flowIndex = i % 128
    }


    override fun watch(uid: Int, count: Int): Boolean {
        val i = flowIndex + 59
        flowCounter = i % 128
        // The first watch of a uid creates and stores a counter at 0, so incrementAndGet below
        // yields 1.
        val counter = mWatch.get(uid) ?: AtomicInteger().also {
            mWatch.put(uid, it)
            val i2 = flowCounter + 109
            flowIndex = i2 % 128
        }
        val incremented = counter.incrementAndGet()
        // When needRefresh(count) holds, no new poll is started. For example, a second watcher
        // moves the counter from 1 to 2 and returns true here. When needRefresh is false, a fresh
        // poll starts whatever the count.
        if (needRefresh(count)) {
            val i2 = flowCounter + 77
            flowIndex = i2 % 128
            if (incremented > 0) {
                return true
            }
        }
        // Poll the online status once a minute
        val subscription = Observable.interval(0, 60000, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext {
                    // While DebugProperty.forceGetStatus is set, ticks still arrive but no request
                    // is sent.
                    if (!DebugProperty.forceGetStatus) {
                        fetchOnlineFor(this, uid)
                    }
                }.subscribe(DefaultSubscriber(decode(charArrayOf()).intern() + uid))
        // The poll subscription goes to the inherited doAddSubscription under count, so the base
        // class holds it from here on.
        doAddSubscription(count, subscription)
        val i3 = flowIndex + 51
        flowCounter = i3 % 128
        return true
    }

    override fun unwatch(uid: Int) {
        val i = flowIndex + 47
        flowCounter = i % 128
        // A uid with no counter leaves remaining at 0, so it still reaches super.unwatch.
        val counter = mWatch[uid]
        var remaining = 0
        if (counter != null) {
            val i2 = flowCounter + 125
            flowIndex = i2 % 128
            remaining = counter.decrementAndGet()
            if (i2 % 2 != 0) {
                99 / 0
            }
        }
        // With two watchers, the first unwatch goes from 2 to 1 and returns here. The second goes
        // from 1 to 0 and falls through to super.unwatch.
        if (remaining > 0) {
            return
        }
        super.unwatch(uid)
    }


    override fun observeOnline(uid: Int, sourceFrom: Bundle): Observable<UserOnlineEntity> {
        // A non-positive uid yields an error Observable at once and never registers a watch.
        return if (uid <= 0) {
            val observable = Observable.error<UserOnlineEntity>(Throwable(decode(charArrayOf()).intern() + uid))
            val i = flowCounter + 83
            flowIndex = i % 128
            if (i % 2 != 0) {
                val objects = null as Array<Any?>
                objects.size
            }
            observable
        } else {
            // Only entities whose uid matches pass through. Each subscription registers one watch,
            // and either an error or an unsubscribe releases it.
            val observable = mWebBrowser.observe().filter(UidFilter(uid))
                    .doOnSubscribe { watch(uid) }
                    .doOnError { unwatch(uid) }
                    .doOnUnsubscribe { unwatch(uid) }
            val i = flowIndex + 101
            flowCounter = i % 128
            observable
        }
    }


    /**
     * Func1 predicate that keeps only entities whose uid equals the uid given at construction.
     */
    private class UidFilter(private val mUid: Int) : Func1<UserOnlineEntity, Boolean> {
        override fun call(entity: UserOnlineEntity) = entity.uid == mUid
    }

    companion object {
        private var keyFirst = '\u0000'
        private var keySecond = '\u0000'
        private var keyThird = '\u0000'
        private var keyFourth = '\u0000'

        // Counters that only steer the control flow
        private var flowIndex = 0
        private var flowCounter = 0

        /**
         * Sets the key chars before any decode call in this class can use them.
         */
        init {
            flowCounter = 1
            initKeys()
            val i = flowIndex + 69
            flowCounter = i % 128
            if (i % 2 == 0) {
                val objects = null as Array<Any?>
                objects.size
            }
        }

        /**
         * Gives code outside the class access to the private mWebBrowser of a strategy.
         */
        @JvmStatic
        fun webBrowserOf(strategy: UserOnlineStrategy): UserOnlineDataSource {
            val i = flowCounter + 125
            flowIndex = i % 128
            val webBrowser = strategy.mWebBrowser
            val i2 = flowCounter + 59
            flowIndex = i2 % 128
            if (i2 % 2 == 0) {
                return webBrowser
            }
            val objects = null as Array<Any?>
            objects.size
            return webBrowser
        }

        /**
         * Lets the polling lambda in watch call the private fetchOnline for the given uid.
         */
        @JvmStatic
        fun fetchOnlineFor(strategy: UserOnlineStrategy, uid: Int) {
            val i = flowIndex + 97
            flowCounter = i % 128
            strategy.fetchOnline(uid)
            val i2 = flowCounter + 35
            flowIndex = i2 % 128
            if (i2 % 2 == 0) {
                return
            }
            97 / 0
        }

        // Deciphers the chars two at a time; the first plain char holds the length
        private fun decode(chars: CharArray): String {
            val result = CharArray(chars.size)
            val pair = CharArray(2)
            val i = flowIndex + 9
            flowCounter = i % 128
            var index = 0
            // Each step reads chars[index + 1], so the input length must be even. Each pair is
            // deciphered in place with the four companion keys.
            while (index < chars.size) {
                val i2 = flowCounter + 59
                flowIndex = i2 % 128
                pair[0] = chars[index]
                val next = index + 1
                pair[1] = chars[next]
                CharPairCipher.decipher(pair, keyFirst, keySecond, keyThird, keyFourth)
                result[index] = pair[0]
                result[next] = pair[1]
                index += 2
            }
            // The first deciphered char gives the output length, and the string is read from
            // position 1. For example, a value of 3 returns result[1..3].
            val length = result[0]
            return String(result, 1, length.code)
        }

        /**
         * Assigns the four key chars that decode passes to CharPairCipher.decipher.
         */
        internal fun initKeys() {
            keyFourth = '\uefb6'
            keyThird = '\u353f'
            keyFirst = '\ufc91'
            keySecond = '\u2c09'
        }
    }
}
