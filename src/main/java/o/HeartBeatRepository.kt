/*
 * Sends a heartbeat for a live id and slot, and exposes the reply as LiveData. heartBeat first
 * hashes decoded text joined with liveid and slot into an MD5 sign and logs it. It then builds a
 * HeartBeatRequest and hands it to RequestExecutor. Each emitted ApiResult is posted into a fresh
 * MutableLiveData that is returned at once, so observers see nothing until the request emits. The
 * decoding depends on STRING_KEY being the key that CharDecoder expects.
 */
package o

import com.quavatro.ingkee.network.http.RequestExecutor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galleza.lovemoons.link.model.HeartBeatBean
import com.galleza.lovemoons.link.model.HeartBeatRequest
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.http.DefaultSubscriber

object HeartBeatRepository {

    private const val STRING_KEY = -1279685708287560934L

    @JvmStatic
    fun heartBeat(liveid: String, slot: Int): LiveData<ApiResult<HeartBeatBean>> {
        val sign = HashUtil.md5Hex(decodeString(charArrayOf()).intern() + liveid + decodeString(charArrayOf()).intern() + slot)
        IKLog.d(sign)
        val request = HeartBeatRequest()
        request.liveid = liveid
        request.slot = slot
        val result = ApiResult(HeartBeatBean::class.java)
        val responseLiveData = MutableLiveData<ApiResult<HeartBeatBean>>()
        // postValue lets emissions arriving off the main thread reach the LiveData. The subscriber
        // receives decoded text joined with liveid and slot.
        RequestExecutor.execute(request, result, null, 0)
            .doOnNext { responseLiveData.postValue(it) }
            .subscribe(DefaultSubscriber(decodeString(charArrayOf()).intern() + liveid
                    + decodeString(charArrayOf()).intern() + slot + decodeString(charArrayOf()).intern()))
        return responseLiveData
    }

    // The first four decoded chars form a key block; every later char is XORed with one of them
    // and with a position-based multiple of the key.
    private fun decodeString(chars: CharArray): String {
        val decoded = CharDecoder.decode(STRING_KEY, chars)
        var index = 4
        while (index < decoded.size) {
            // For example, at index 5 the char is XORed with decoded[1] and with 1 * STRING_KEY,
            // and only the low 16 bits are kept by toInt().toChar().
            decoded[index] = ((decoded[index].code xor decoded[index % 4].code).toLong() xor (index - 4) * STRING_KEY).toInt().toChar()
            index++
        }
        // Skips the four-char key block, so only chars from index 4 onward form the result.
        return String(decoded, 4, decoded.size - 4)
    }
}
