/*
 * Loads a user's card list over HTTP and republishes it through the shared CardRepository, whose
 * notifier callers observe per user. load starts at most one request per requestId and, on the IO
 * scheduler, writes either the distinct cards or a failure state into the repository. observe
 * exposes the repository's notifier stream filtered to one uid, and reports load start and end
 * through the DataLoader hooks. The companion builds the subscriber tag and error texts at runtime
 * from numeric tables and mutable key fields.
 */
package app

import o.ApiResult as HttpResult
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.repository.entity.UserCardEntity
import com.galleza.lovemoons.repository.user.strategy.UserCardParam
import com.galleza.lovemoons.repository.user.strategy.UserCardResponse
import com.quavatro.ingkee.network.http.DefaultSubscriber
import com.quavatro.ingkee.network.http.RequestExecutor
import helpers.toEntity
import o.CardRepository
import o.DataLoader
import rx.Observable
import rx.schedulers.Schedulers

class UserCardSource(private val radius: CardRepository) : DataLoader<UserCardEntity>() {
    override fun load(userId: Int, requestId: Int): Boolean {
        // Returning false when this requestId is already loading prevents a second concurrent
        // request for the same id.
        if (isLoading(requestId)) return false
        val param = UserCardParam().apply { this.user_id = userId }
        RequestExecutor.execute(
                param,
                HttpResult<UserCardResponse>(UserCardResponse::class.java), null, 0.toByte()).observeOn(Schedulers.io())
                .doOnNext { o -> handleResponse(userId, o as HttpResult<UserCardResponse>) }
                .subscribe(DefaultSubscriber(
                        decode((-76 - TextUtils.getTrimmedLength("")).toByte(),
                                -320602375 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                View.getDefaultSize(0, 0).toShort(),
                                230707735 - Color.blue(0),
                                -2429 - TextUtils.indexOf("", '0', 0)).intern()))
                .apply { addSubscription(requestId, this) }
        return true
    }

    private fun handleResponse(userId: Int, res: HttpResult<UserCardResponse>) {
        if (res.success) {
            // The return inside let exits handleResponse entirely, so a successful, non-null
            // result skips the updateState call below; a success with a null result still falls
            // through to it.
            res.result?.let { response ->
                radius.remove(userId, "")
                val list = response.data.cards
                        .map { it.toEntity() }.distinct()
                radius.reportWarmUpCompleted(userId, list)
                return
            }
        }
        radius.updateState(userId, 66048,
                res.message ?: decodeChars(charArrayOf()).intern())
    }

    override fun observe(userId: Int, bundle: Bundle): Observable<UserCardEntity> {
        // A non-positive id never reaches the notifier; the caller gets an immediate error whose
        // message ends with the id.
        if (userId <= 0) {
            val complexToFloat = TypedValue.complexToFloat(0)
            val message = decode((View.resolveSize(0, 0) - 67).toByte(),
                    Color.green(0) - 320602337,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toShort(),
                    230707732 - KeyEvent.getDeadChar(0, 0),
                    -2426 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern()
            return Observable.error(Throwable(message + userId))
        }
        // The notifier is shared by all users, so filtering on uid keeps other users' events out
        // of this stream.
        return radius.notifier.observe().filter {
            it.uid == userId
        }.doOnSubscribe {
            onLoadStart(userId)
        }.doOnError {
            // Both error and unsubscribe end the load, so the DataLoader is told on every
            // terminating path except normal completion.
            onLoadEnd(userId)
        }.doOnUnsubscribe {
            onLoadEnd(userId)
        }

    }

    companion object {
        // The first char is the key for the remaining ones.
        private fun decodeChars(chars: CharArray): String {
            // The output is one char shorter than the input because the first char is only the
            // key.
            val key = chars[0]
            val out = CharArray(chars.size - 1)
            var index = 1
            while (index < chars.size) {
                // Each char is XORed with its index times the key and then with decodeSeed
                // truncated to an Int.
                out[index - 1] = ((chars[index].code xor (index * key.code)).toLong() xor decodeSeed).toInt().toChar()
                index++
            }
            return String(out)
        }

        private var keyOffset = 2453
        private var keyBase = 320602384
        private var encodedBytes: ByteArray? = null
        private var encodedShorts = shortArrayOf()
        private var counterC = -230707621
        private var decodeSeed = -4879290776051995147L

        // Builds a string from the encoded tables, reading them backwards from the given offset.
        private fun decode(xorKey: Byte, offset: Int, delta: Short, first: Int, lengthSeed: Int): String {
            val builder = StringBuilder()
            // A computed length of -1 means the real length is stored in the table at offset plus
            // keyBase.
            var length = lengthSeed + keyOffset
            val isMinusOne = (length == -1)
            if (isMinusOne) {
                length = if (encodedBytes == null)
                    (encodedShorts[offset + keyBase] + keyOffset).toShort().toInt()
                else
                    (encodedBytes!![offset + keyBase] + keyOffset).toByte().toInt()
            }
            if (length > 0) {
                // Reading runs backwards: with length 3, the entries at pos and pos minus 1 are
                // used after the first char.
                var pos = offset + length - 2 + keyBase + (if (isMinusOne) 1 else 0)
                var c = (first + counterC).toChar()
                builder.append(c)
                for (n in 1 until length) {
                    val value = if (encodedBytes == null) (encodedShorts[pos] + delta).toShort() else {
                        (encodedBytes!![pos] + delta).toByte().toShort()
                    }
                    pos -= 1
                    // Each char is the previous char plus the XORed table value, so every char
                    // depends on all earlier ones.
                    c += value.toInt() xor xorKey.toInt()
                    builder.append(c)
                }
            }
            return builder.toString()
        }
    }
}
