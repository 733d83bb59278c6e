/*
 * Loads the relation between the store's owner and a target user and serves it as a stream of
 * stored entities. load fetches the relation text from the server and zips it with a single 1 from
 * justOne. On an io thread, RelationSaver turns each resulting pair into a UserRelationEntity and
 * saves it in the RelationStore unless an equal entity is already there. observe makes no request:
 * it filters the store's change stream down to one owner and target, and marks the target as
 * observed while subscribed. Log tags, the bundle key and error messages are rebuilt at run time
 * by the two companion decoders.
 */
package o

import com.quavatro.ingkee.network.http.RequestExecutor

import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.repository.entity.UserRelationEntity
import com.galleza.lovemoons.repository.user.strategy.RelationParam
import com.galleza.lovemoons.repository.user.strategy.RelationResponse
import com.quavatro.ingkee.network.http.DefaultSubscriber
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import rx.schedulers.Schedulers

/**
 * source is shared by every path: its ownerUid names the owner in saved entities and in the
 * subscriber tag, find and save back RelationSaver, and changes feeds observe.
 */
class UserRelationLoader(private val source: RelationStore) : Optional<UserRelationEntity>() {
    private companion object {
        private var stateA: Int = 0
        private var stateB: Int = 1
        /**
         * dataChars is the grid table that decodeGrid reads its output characters from; keyChar is
         * the key passed to every GridCipher lookup.
         */
        private var dataChars: CharArray = charArrayOf()
        private var keyChar: Char = '\u0007'
        /**
         * keyChars holds the encoded text of every decodeString call, each call starting at its
         * own offset; keyLong is the per-position multiplier.
         */
        private var keyChars: CharArray = charArrayOf()
        private var keyLong: Long = 376644962747010860L

        // Decodes an encoded string whose characters are substituted in pairs through a lookup grid.
        private fun decodeGrid(data: CharArray, shift: Byte, length: Int): String {
            val i = stateB + 1
            stateA = i % 128
            val table = dataChars
            val key = keyChar
            var size = length
            val result = CharArray(size)
            // An odd length leaves the last char without a partner, so it is only shifted down by
            // shift, and size drops by one so the pair loop stops before it; for length 5, chars
            // 0–3 decode in pairs and char 4 alone.
            if (size % 2 != 0) {
                size--
                result[size] = (data[size].code - shift).toChar()
            }
            if (size > 1) {
                var index = 0
                while (index < size) {
                    val first = data[index]
                    val second = data[index + 1]
                    // Two equal chars in a pair skip the grid and are each shifted down by shift.
                    if (first == second) {
                        result[index] = (first.code - shift).toChar()
                        result[index + 1] = (second.code - shift).toChar()
                    } else {
                        val firstRow = GridCipher.row(first, key)
                        val firstColumn = GridCipher.column(first, key)
                        val secondRow = GridCipher.row(second, key)
                        val secondColumn = GridCipher.column(second, key)
                        if (firstColumn != secondColumn) {
                            // Same row, different columns: each char takes the cell one step
                            // further along its own row, using the column GridCipher.next gives.
                            if (firstRow == secondRow) {
                                val j = stateB + 47
                                stateA = j % 128
                                val nextFirstColumn = GridCipher.next(firstColumn, key)
                                val nextSecondColumn = GridCipher.next(secondColumn, key)
                                result[index] = table[GridCipher.index(firstRow, nextFirstColumn, key)]
                                result[index + 1] = table[GridCipher.index(secondRow, nextSecondColumn, key)]
                            } else {
                                // Different row and column: the two chars swap columns and each
                                // keeps its row, so they take the opposite corners of their
                                // rectangle.
                                result[index] = table[GridCipher.index(firstRow, secondColumn, key)]
                                result[index + 1] = table[GridCipher.index(secondRow, firstColumn, key)]
                                val j = stateA + 71
                                stateB = j % 128
                            }
                        } else {
                            // Same column: each char takes the cell one row further on in that
                            // column.
                            val nextFirstRow = GridCipher.next(firstRow, key)
                            val nextSecondRow = GridCipher.next(secondRow, key)
                            result[index] = table[GridCipher.index(nextFirstRow, firstColumn, key)]
                            result[index + 1] = table[GridCipher.index(nextSecondRow, secondColumn, key)]
                        }
                    }
                    index += 2
                }
            }
            return String(result)
        }

        // Decodes an encoded string by xor-ing the key table with a position-dependent key.
        private fun decodeString(offset: Int, length: Int, key: Char): String {
            val i = stateB + 1
            stateA = i % 128
            var index = 0
            val result = CharArray(length)
            while (index < length) {
                val j = stateB + 63
                stateA = j % 128
                // Output char = keyChars[offset + index] xor (index * keyLong) xor key, cut to 16
                // bits; at index 0 the position term is 0, so the first char is just
                // keyChars[offset] xor key.
                result[index] = (keyChars[offset + index].code.toLong() xor index * keyLong xor key.code.toLong()).toInt().toChar()
                index++
            }
            return String(result)
        }
    }

    /**
     * Returns true either way; when isRunning(requestId) already holds, nothing new is subscribed,
     * so repeated calls for one request send no second fetch.
     */
    override fun load(targetId: Int, requestId: Int): Boolean {
        if (!isRunning(requestId)) {
            // zip pairs the relation string with the single 1 from justOne, so it emits at most
            // one pair; with io for both subscribeOn and observeOn, RelationSaver's store write
            // runs off the main thread.
            val observable = Observable.zip(fetchRelation(targetId), justOne(targetId), PairZipper)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(RelationSaver(this, targetId))
            // Color.alpha(0) is 0, so the shift is 16; the pressed-state duration shifted right by
            // 16 is 0 below 65536 ms, which gives length 23.
            val prefix = decodeGrid(charArrayOf(), (16 - Color.alpha(0)).toByte(),
                23 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()
            val ownerUid = source.ownerUid()
            val separator = decodeString(TextUtils.getOffsetAfter("", 0), TextUtils.lastIndexOf("", '0', 0, 0) + 6,
                ((ViewConfiguration.getTouchSlop() shr 8) + 216).toChar()).intern()
            // Subscribing is what starts the request; the subscriber's tag joins the decoded
            // prefix, the owner uid, the decoded separator and the target id.
            val subscription = observable.subscribe(DefaultSubscriber(prefix + ownerUid + separator + targetId))
            // The subscription is kept under requestId, the same key that load checks with
            // isRunning.
            addSubscription(requestId, subscription)
            return true
        }
        val i = stateB + 19
        stateA = i % 128
        val j = stateA + 49
        stateB = j % 128
        return true
    }

    /**
     * Sends a RelationParam for targetId; ResponseMapper turns the result into the relation text,
     * or into an empty string when the call failed or returned no data.
     */
    private fun fetchRelation(targetId: Int): Observable<String> {
        val param = RelationParam()
        param.id = targetId
        val observable = RequestExecutor.execute(param, ApiResult(RelationResponse::class.java), null, 0.toByte())
            .map(ResponseMapper)
        val i = stateB + 49
        stateA = i % 128
        return observable
    }

    /**
     * The second zip source is a single 1, which RelationSaver stores as the entity's greet.
     */
    private fun justOne(targetId: Int): Observable<Int> {
        val i = stateA + 83
        stateB = i % 128
        val justObservable = Observable.just(1)
        val j = stateB + 13
        stateA = j % 128
        return justObservable
    }

    /**
     * Only the signed-in user (uid equal to BottomDecoration's currentUid) with a positive target
     * in the bundle gets the store stream; a non-positive or other uid gets an error that names
     * both uids.
     */
    override fun observe(uid: Int, bundle: Bundle): Observable<UserRelationEntity> {
        val i = stateB + 1
        stateA = i % 128
        if (uid > 0) {
            if (uid == BottomDecoration.getInstance().currentUid()) {
                // getInt defaults to 0, so a missing key falls into the targetId <= 0 error below.
                val targetId = bundle.getInt(decodeGrid(charArrayOf(), (View.MeasureSpec.getMode(0) + 118).toByte(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 5).intern(), 0)
                if (targetId <= 0) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val message = decodeString(zoomControlsTimeout.compareTo(0L) + 16, 28 - TextUtils.indexOf("", '0'),
                        (Process.myTid() shr 22).toChar()).intern()
                    return Observable.error(Throwable(message + targetId))
                }
                // EntityFilter keeps only changes for this (uid, targetId). unmarkObserving runs
                // on both error and unsubscribe, so the target stays marked only while a
                // subscriber is attached.
                val observable = source.changes()
                    .filter(EntityFilter(uid, targetId))
                    .doOnSubscribe { markObserving(targetId) }
                    .doOnError { unmarkObserving(targetId) }
                    .doOnUnsubscribe { unmarkObserving(targetId) }
                val j = stateA + 53
                stateB = j % 128
                return observable
            }
        }
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val prefix = decodeString(Color.blue(0) + 96, (Process.myPid() shr 22) + 19,
            (elapsedCpuTime.compareTo(0L) - 1).toChar()).intern()
        val currentUid = BottomDecoration.getInstance().currentUid()
        val length = PointF.length(0.0f, 0.0f)
        val lengthSign = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
        val suffixLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 5
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val fractionSign = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
        val suffix = decodeString(lengthSign, suffixLength, (fractionSign + 216).toChar()).intern()
        return Observable.error(Throwable(prefix + currentUid + suffix + uid))
    }

    /**
     * Saves each zipped (relation, greet) pair for targetId as the owner's UserRelationEntity.
     */
    private class RelationSaver(private val loader: UserRelationLoader, private val targetId: Int) : Action1<Pair<String, Int>> {
        companion object {
            private var counterA: Int = 0
            private var counterB: Int = 1
            private var decodeKey: Long = 285498814916057105L

            /**
             * Runs data through CharCipher.transform with decodeKey, then rewrites each char from
             * index 2 or 4 onward (by the parity of counterB + 61) as itself xor chars[index % 4]
             * xor (index - 4) * decodeKey. The first four chars are left out of the result, so at
             * least four are needed.
             */
            private fun decode(data: CharArray): String {
                val i = counterB + 61
                counterA = i % 128
                val chars = CharCipher.transform(decodeKey, data)
                var index = if (i % 2 != 0) 2 else 4
                val j = counterB + 67
                counterA = j % 128
                while (index < chars.size) {
                    val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                    chars[index] = ((index - 4) * decodeKey xor mixed).toInt().toChar()
                    index++
                    counterB = (counterA + 97) % 128
                }
                return String(chars, 4, chars.size - 4)
            }
        }

        override fun call(pair: Pair<String, Int>) {
            val i = counterB + 25
            counterA = i % 128
            saveRelation(pair)
            val j = counterB + 109
            counterA = j % 128
            if (j % 2 == 0) {
                return
            }
            58 / 0
        }

        fun saveRelation(pair: Pair<String, Int>) {
            val entity = UserRelationEntity()
            entity.uid = loader.source.ownerUid()
            entity.targetId = targetId
            val relation: String
            // A blank relation, which is what ResponseMapper returns for a failed call, is
            // replaced by a decoded default text.
            if (pair.first.isBlank()) {
                relation = decode(charArrayOf()).intern()
                val i = counterB + 17
                counterA = i % 128
            } else {
                relation = pair.first
            }
            entity.relation = relation
            entity.greet = pair.second
            // unique is computed only after uid, targetId, relation and greet are set on the
            // entity.
            entity.unique = entity.providerUnique()
            // If the store already holds an equal entity under (uid, unique), the method returns
            // without saving it again.
            if (loader.source.find(entity.uid, entity.unique) == entity) {
                val i = counterA + 27
                counterB = i % 128
                return
            }
            loader.source.save(entity)
        }
    }

    /**
     * Lets a store change through only when both its uid and its targetId match.
     */
    private class EntityFilter(private val uid: Int, private val targetId: Int) : Func1<UserRelationEntity, Boolean> {
        override fun call(t: UserRelationEntity): Boolean {
            return matches(t)
        }

        fun matches(entity: UserRelationEntity): Boolean {
            return entity.uid == uid && entity.targetId == targetId
        }
    }

    private object PairZipper : Func2<String, Int, Pair<String, Int>> {
        private var counterA: Int = 0
        private var counterB: Int = 1

        init {
            val i = counterB + 43
            counterA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * The relation string becomes the pair's first value and the greet value its second, the
         * order saveRelation reads them in.
         */
        override fun call(s: String, integer: Int): Pair<String, Int> {
            val i = counterB + 11
            counterA = i % 128
            val pair = toPair(s, integer)
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return pair
        }

        fun toPair(s: String, integer: Int): Pair<String, Int> {
            val pair = Pair(s, integer)
            val i = counterB + 73
            counterA = i % 128
            return pair
        }
    }

    private object ResponseMapper : Func1<ApiResult<RelationResponse>, String> {
        private var counterA: Int = 0
        private var counterB: Int = 1

        init {
            val i = counterA + 67
            counterB = i % 128
        }

        override fun call(t: ApiResult<RelationResponse>): String {
            val i = counterA + 93
            counterB = i % 128
            val relation = relationOf(t)
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return relation
        }

        /**
         * Returns data.relation only when success is true and data is non-null; in every other
         * case it returns an empty string.
         */
        fun relationOf(at: ApiResult<RelationResponse>): String {
            val i = counterB + 7
            counterA = i % 128
            var name = ""
            if (at.success) {
                val data = at.data
                if (data != null) {
                    val j = counterA + 55
                    counterB = j % 128
                    name = data.relation
                    if (j % 2 == 0) {
                        throw NullPointerException()
                    }
                }
            }
            return name
        }
    }
}
