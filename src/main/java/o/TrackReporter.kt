/*
 * Copies a stream log entry into a track record and sends track records through Trackers.
 * createTrack maps each SDKLogEntity field onto an SDKLogTrack, turning several numeric fields
 * into strings. It fills the two pk fields with strings that decode builds from table values.
 * createTrack, report and decode all update counterA and counterB, which are held in the object,
 * so every caller sees the same values.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.link.track.LinkTrack
import com.galleza.lovemoons.link.track.SDKLogEntity
import com.galleza.lovemoons.link.track.SDKLogTrack
import com.quavatro.ingkee.mechanism.track.Trackers

object TrackReporter {

    @JvmStatic
    fun createTrack(logEntity: SDKLogEntity) : SDKLogTrack{
        var track : SDKLogTrack = SDKLogTrack()
        track.live_id = logEntity.streamid
        track.stream_type = logEntity.stream_type
        track.server_ip = logEntity.server_ip
        // timestamp, bitrate, encoder and connect are stored as their toString text; most other
        // fields are assigned as they are.
        track.timestamp = logEntity.timestamp.toString()
        track.bitrate = logEntity.bitrate.toString()
        track.encoder = logEntity.encoder.toString()
        track.connect = logEntity.connect.toString()
        track.resolution = logEntity.resolution
        track.domain = logEntity.domain
        track.fps = logEntity.fps
        track.delaytime = logEntity.delaytime
        track.capturefps = logEntity.capturefps
        // The entity's exposure_value and exposure_point go to the track's differently named
        // expos_value and expos_point.
        track.expos_value = logEntity.exposure_value.toString()
        track.expos_point = logEntity.exposure_point
        // Each argument is computed from platform calls with constant inputs and then passed to
        // decode; intern keeps one pooled copy of the resulting string.
        track.pk_fighting = decode(
            byte = (Gravity.getAbsoluteGravity(0, 0) + 31).toByte(),
            offset = ((Process.getThreadPriority(0) + 20) shr 6) - 2051606011,
            key = (-5 - Process.getGidForName("")).toShort(),
            base = ExpandableListView.getPackedPositionChild(0L) - 769204015,
            initial = Process.getGidForName("") - 118
        ).intern()
        track.pk_status = decode(
            byte = (Color.rgb(0, 0, 0) + 16777247).toByte(),
            offset = AndroidCharacter.getMirror('0').code - 2051606059,
            key = (-3 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toShort(),
            base = -769204016 - Color.blue(0),
            initial = (ViewConfiguration.getFadingEdgeLength() shr 16) - 119
        ).intern()
        track.custom = logEntity.custom
        counterB = (counterA + 113) % 128
        return track
    }

    @JvmStatic
    fun report(track: LinkTrack) {
        counterA = (counterB + 67) % 128
        // The counters are updated both before and after the track is handed to
        // Trackers.sendTrackData.
        Trackers.sendTrackData(track)
        val step = counterA + 9
        counterB = step % 128
        // 计数为偶数时抛出异常
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * offset is added to initial to give the result length. base shifts the table index, and key
     * is added to the base argument to form the first character.
     */
    private var offset : Int = 118
    private var base : Int = 2051606034
    private var shortTable : ShortArray? = null
    private var key : Int = 769204064
    /**
     * decode reads byteTable whenever it is non-null and falls back to shortTable otherwise;
     * byteTable starts as an empty array.
     */
    private var byteTable: ByteArray? = byteArrayOf()
    private var counterA = 0
    private var counterB = 1

    // 根据编码表逐字符累加还原字符串
    private fun decode(byte: Byte, offset : Int, key :Short, base : Int, initial : Int): String {
        try {
            val builder = StringBuilder()
            // The length of the result is initial plus the stored offset; for example, initial 5
            // with offset 118 gives 123.
            var length = initial + TrackReporter.offset
            // Only a sum of exactly -1 sets flag to 1, which makes the length come from the table
            // instead.
            val flag = if (length == -1) {
                counterB = (counterA + 119) % 128
                1
            } else 0
            if (flag != 0) {
                val step = counterB + 55
                counterA = step % 128
                // 计数为奇数时抛出异常
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                // The flagged length is the table entry at this.base + offset plus the stored
                // offset, narrowed to Byte or Short, so it can turn negative.
                if (byteTable != null) {
                    length = (byteTable!![this.base + offset] + TrackReporter.offset).toByte().toInt()
                } else {
                    length = (shortTable!![this.base + offset] + TrackReporter.offset).toShort().toInt()
                    counterA = (counterB + 49) % 128
                }
            }
            // A length of 0 or less skips the loop and returns an empty string.
            if (length > 0) {
                var charIndex = 1
                // The first character is the base argument plus the stored key.
                var leadChar = (base + this.key).toChar()
                builder.append(leadChar)
                // Reading starts at offset + length - 2 + this.base + flag and steps backwards one
                // entry per character, so it consumes length - 1 entries.
                var currentOffset = offset + length - 2 + this.base + flag
                while (charIndex < length) {
                    counterA = (counterB + 109) % 128
                    val deltaShort =
                        if (byteTable != null) {
                            counterB = (counterA + 1) % 128
                            (byteTable!![currentOffset--] + key).toByte().toShort()
                        } else {
                            (shortTable!![currentOffset--] + key).toShort()
                        }
                    // Each new character is the previous one plus (entry + key, narrowed) XOR
                    // byte; for example, char 100 with delta 3 and byte 1 gives 100 + 2 = 102.
                    leadChar += deltaShort.toInt() xor byte.toInt()
                    builder.append(leadChar)
                    ++charIndex
                    counterA = (counterB + 99) % 128
                }
            }
            return builder.toString()
        } catch (e: Throwable) {
            // Any failure, including a table index out of range, is rethrown unchanged.
            throw e
        }
    }

}
