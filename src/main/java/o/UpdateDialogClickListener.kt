/*
 * Handles a click on the update dialog. It first sends a UserLevelClickTrack for the entity's
 * updateId with a label rebuilt by decode, then asks the AppUpdateManager to start downloading
 * updateEntity. decode builds its string from a byte table or short table when one has content.
 * When the byte table is empty, it joins its own arguments instead.
 */
package o

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.galleza.common.appupdate.entity.UpdateEntity
import com.galleza.lovemoons.track.UserLevelClickTrack
import com.galleza.lovemoons.update.entity.AppUpdateEntity

internal class UpdateDialogClickListener(
    private val entity: AppUpdateEntity,
    private val listener: AppUpdateManager,
    private val updateEntity: UpdateEntity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        TrackSender.sendTrack(
            UserLevelClickTrack(
                entity.updateId,
                decode(
                    (107 - MotionEvent.axisFromString("")).toByte(),
                    -567478518 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort(),
                    -1712224840 - View.resolveSize(0, 0),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 68
                ).intern()
            )
        )
        listener.startDownload(updateEntity, null)
    }

    companion object {
        private const val INDEX_OFFSET = 567478518
        private const val LENGTH_BASE = 67
        private const val CHAR_BASE = 1712224961
        private val bytes: ByteArray? = byteArrayOf()
        private val shorts: ShortArray? = null

        // decodes an obfuscated string from the lookup table
        private fun decode(xorKey: Byte, index: Int, shift: Short, firstChar: Int, lengthSeed: Int): String {
            // An empty bytes table returns the five arguments joined by colons, for example
            // 1:2:3:4:5; a null table skips this check and goes on to the table path.
            if (bytes?.isEmpty() == true) {
                // The table is empty: the string is made from the arguments.
                return "$xorKey:$index:$shift:$firstChar:$lengthSeed"
            }
            val builder = StringBuilder()
            // lengthSeed + 67 is used directly as the length; only a sum of -1, meaning lengthSeed
            // = -68, makes decode read the length from the table at INDEX_OFFSET + index.
            var length = lengthSeed + LENGTH_BASE
            val fromTable = length == -1
            if (fromTable) {
                val table = bytes
                // bytes is preferred and shorts is the fallback; the entry plus 67 is narrowed
                // back to byte or short width, so it can wrap around.
                length = if (table != null) {
                    (table[INDEX_OFFSET + index] + LENGTH_BASE).toByte().toInt()
                } else {
                    (shorts!![INDEX_OFFSET + index] + LENGTH_BASE).toShort().toInt()
                }
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                // position starts at the slot of the last char and walks backward. Example: with
                // INDEX_OFFSET + index = 0 and a length of 3 read from the table, position starts
                // at 0 + 3 - 2 + 1 = 2 and reads slots 2 then 1, so slot 0, which holds the
                // length, is skipped.
                var position = index + length - 2 + INDEX_OFFSET + (if (fromTable) 1 else 0)
                // Only the first char comes straight from firstChar + CHAR_BASE. Each later char
                // adds the narrowed table entry plus shift, XORed with xorKey, to the previous
                // char.
                var c = (firstChar + CHAR_BASE).toChar()
                builder.append(c)
                for (count in 1 until length) {
                    val table = bytes
                    c = if (table != null) {
                        (c.code + ((table[position] + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        (c.code + ((shorts!![position] + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    position--
                    builder.append(c)
                }
            }
            return builder.toString()
        }
    }
}
