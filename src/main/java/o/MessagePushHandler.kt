/*
 * Handles pushes of the type TYPE. insert logs the push link. It shows PushPopup only when the
 * float setting is on and the current user did not send the push, and it reports every push as
 * handled.
 */
package o

import common.UserManager as UserSession
import android.os.Process
import android.text.AndroidCharacter
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.quavatro.ingkee.logger.IKLog
import util.SettingsStore

private val key = charArrayOf()

private val multiplier = 3445781191046248631L

// Decodes an obfuscated string constant from the table.
private fun decode(start: Int, length: Int, mask: Char): String {
    // Returning here happens before any indexing, so start and length are never checked against
    // the table.
    if (key.isEmpty()) return "$start,$length,${mask.code}" // the table is empty: a string made from the arguments
    val finalKey = LongArray(length)
    val finalRes = CharArray(length)
    for (idx in 0 until length) {
        // Each char is the table char xor idx * multiplier xor mask, cut to 16 bits; at idx 0 the
        // multiplier term is 0.
        finalKey[idx] = key[start + idx].code.toLong() xor (idx * multiplier) xor mask.code.toLong()
        finalRes[idx] = finalKey[idx].toInt().toChar()
    }
    return String(finalRes)
}

/**
 * 消息处理
 */
class MessagePushHandler : TypedPushHandler(
    TYPE,
    *arrayOf(
        decode(View.getDefaultSize(0, 0) + 8, (ViewConfiguration.getFadingEdgeLength() shr 16) + 4, (35048 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar())
    )
) {

    override fun insert(model: PushModel): Boolean {
        IKLog.d(decode((ViewConfiguration.getScrollDefaultDelay() shr 16) + 17, 17 - View.MeasureSpec.makeMeasureSpec(0, 0), ((Process.getThreadPriority(0) + 20) shr 6).toChar()), model.link)
        // Both checks must pass: the float setting is on and the sender is not the signed-in user.
        if (SettingsStore.getInstance().isFloatEnabled()) {
            if (model.sender != UserSession.getInstance().getUserId()) {
                PushPopup.show(model)
            }
        }
        // true is returned whether or not the popup showed.
        return true
    }

    /**
     * TYPE is computed once, when the companion is first loaded, and the handler passes it to
     * TypedPushHandler.
     */
    companion object {
        /** The type of a message push (PushModel.type), as PushRepository's observers name it. */
        @JvmField
        val TYPE = decode(Process.myPid() shr 22, 56 - AndroidCharacter.getMirror('0').code, (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar())
    }
}
