/*
 * Handles a successful match request. It logs, marks the manager as MATCH_ING and runs the
 * afterStartMatch callback. When the response already names a peer uid, it then resets the state
 * to IDLE and starts a voice link to that peer at once. It always finishes by sending an
 * EnterGroupTrack event that carries the current user's uid. The order matters: MATCH_ING is
 * posted before IDLE, so an immediate pairing ends on IDLE.
 */
package app

import o.ApiResponse
import android.telephony.PhoneNumberUtils
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.link.model.VoiceMatchSucMessage
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.galleza.lovemoons.link.track.EnterGroupTrack
import com.quavatro.ingkee.logger.IKLog
import common.UserManager
import com.quavatro.ingkee.mechanism.track.Trackers

class VoiceMatchManagerNotify internal constructor(
        private val manager: VoiceMatchManager,
        private val afterStartMatch: () -> Unit)
    : ((ApiResponse<*>) -> Unit) {
    override fun invoke(response: ApiResponse<*>) {
        IKLog.i(manager.logTag,
                decode(intArrayOf(), !PhoneNumberUtils.isWellFormedSmsAddress(""), byteArrayOf()).intern())
        manager.matchState.postValue(MatchState.MATCH_ING)
        afterStartMatch()
        // the server paired the user at once with one who waited: the match ends and the call opens
        val peer = ((response.data as? Map<*, *>)?.get("match_uid") as? Number)?.toInt() ?: 0
        if (peer != 0) {
            manager.matchState.postValue(MatchState.IDLE)
            // Only the id is set on the new UserModel; the link is started synchronously on this
            // thread through run(), not posted.
            VoiceMatchManagerVoiceRunnable(VoiceMatchSucMessage(UserModel().apply { id = peer })).run()
        }

        val request = UserManager.getInstance()
        // Sent whether or not a peer was found.
        Trackers.sendTrackData(EnterGroupTrack(request.getUid().toString()))
    }

    private companion object {
        val table = charArrayOf()

        // Rebuilds an obfuscated string from a slice of the table: unpack, rotate, reverse, shift.
        fun decode(spec: IntArray, reversed: Boolean, bits: ByteArray?): String {
            if (table.isEmpty()) return spec.joinToString(",") // the table is empty: a string made from the arguments
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    if (bits[i].toInt() == 1) {
                        // Same rebuilding as in the cancel callback: 2 * stored + bit - previous;
                        // bits must hold at least length entries.
                        unpacked[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[i] = ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[i]
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Requires rotation no larger than length, otherwise rest is negative and
                // arraycopy throws.
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reversed) {
                val flipped = CharArray(length)
                for (i in 0 until length) {
                    flipped[i] = chars[length - i - 1]
                }
                chars = flipped
            }
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - spec[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
