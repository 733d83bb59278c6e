/*
 * Reports a click on an app-update dialog button as a UserLevelClickTrack, tagged with the
 * entity's updateId and a label that the companion decode routine rebuilds at click time. decode
 * splits int pairs into four-char blocks, runs each block through CharBlockCipher with a copy of
 * cipherKey, and cuts the result to the requested length.
 */
package o

import android.content.DialogInterface
import android.view.View
import com.galleza.lovemoons.track.UserLevelClickTrack
import com.galleza.lovemoons.update.entity.AppUpdateEntity

internal class AppUpdateClickListener(private val entity: AppUpdateEntity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        TrackSender.sendTrack(
            UserLevelClickTrack(
                entity.updateId,
                decode(
                    intArrayOf(496094309, -647358342),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 2
                ).intern()
            )
        )
    }

    companion object {
        private val cipherKey = intArrayOf()

        // decodes an obfuscated string stored as pairs of ints
        private fun decode(data: IntArray, length: Int): String {
            val block = CharArray(4)
            // Each int carries two chars, its high and low 16 bits, so out needs twice as many
            // slots as data; data is read in pairs, so its size must be even or data[index + 1]
            // runs past the end.
            val out = CharArray(data.size shl 1)
            // The key is cloned on every call, so whatever process does to it stays local to that
            // call.
            val key = cipherKey.clone()
            var index = 0
            while (index < data.size) {
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                block[3] = data[index + 1].toChar()
                CharBlockCipher.process(block, key, false)
                val position = index shl 1
                out[position] = block[0]
                out[position + 1] = block[1]
                out[position + 2] = block[2]
                out[position + 3] = block[3]
                index += 2
            }
            // length must not exceed out.size, or the String constructor throws.
            return String(out, 0, length)
        }
    }
}
