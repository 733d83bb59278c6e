/*
 * Decides whether a Notice is kept. It requires a non-blank name, then checks the notice's room
 * against the dispatcher's current room and its audience targeting against the logged-in user id.
 * The compared values are logged at each step.
 */
package o

import common.UserManager as UserSession
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Func1

/**
 * filter by validity
 */
internal class ValidityFilter(private val data: MessageDispatcher) : Func1<MessageDispatcher.Notice, Boolean> {

    override fun call(t: MessageDispatcher.Notice?): Boolean {
        return isVisible(t!!)
    }

    fun isVisible(t: MessageDispatcher.Notice): Boolean {
        IKLog.d(decode(charArrayOf()).intern() + t.getName())
        if (t.getName().isBlank()) {
            return false
        }
        // compare against the current room
        var liveId = data.getRoomInfo()?.getLive()
        // A missing or blank current room id is replaced by a decoded placeholder before the
        // comparison.
        if (liveId.isNullOrBlank()) {
            liveId = decode(charArrayOf()).intern()
        }

        IKLog.d(decode(charArrayOf()).intern() + liveId + decode(charArrayOf()).intern() + t.getRoomId())
        // A room mismatch rejects the notice only when neither the current room id nor the
        // notice's room id equals the placeholder and the two ids differ.
        if ((liveId != decode(charArrayOf()).intern()) && (t.getRoomId() != decode(charArrayOf()).intern()) && (t.getRoomId() != liveId)) {
            return false
        }

        // compare against the current user
        val prefix = decode(charArrayOf()).intern()
        val aud = t.getAudienceType()
        val middle = decode(charArrayOf()).intern()
        val session = UserSession.getInstance()
        IKLog.d(prefix + aud + middle + session.getUid() + decode(charArrayOf()).intern() + t.getTargetUid())
        val needAud = UserSession.getInstance().getUid()
        // Audience type 3 excludes its target, so the current user is rejected when they are that
        // target. For other types, a positive target uid limits the notice to that user, while a
        // target uid of 0 or less admits everyone.
        if (t.getAudienceType() != 3 && t.getTargetUid() > 0 && t.getTargetUid() != needAud) {
            return false
        }
        if (t.getAudienceType() == 3 && t.getTargetUid() == needAud)
            return false

        return true
    }

    companion object {
        private const val KEY = 7048810229335967000L

        // Unmasks the decoded characters; the first four serve as the mask seed
        private fun decode(source: CharArray): String {
            // CharDecoder's output must have at least four chars, because those seed the mask and
            // are dropped from the result.
            val chars = CharDecoder.decode(KEY, source)
            var k = 4
            while (k < chars.size) {
                chars[k] = ((chars[k].code xor chars[k % 4].code).toLong() xor ((k - 4).toLong() * KEY)).toInt().toChar()
                k++
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
