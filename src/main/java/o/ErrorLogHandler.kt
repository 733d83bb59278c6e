/*
 * Receives a value from an RxJava stream, treats it as a Throwable and writes an error line
 * through IKLog. The message text is not a literal. buildBytes rebuilds it on each call from this
 * object's tables and keys, and Android framework results adjust the start, length and mask it is
 * given. The counters change on every call and pick which table lookup buildBytes uses.
 */
package o

import common.LogFormatter
import android.graphics.PointF
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Action1

/**
 * As a Kotlin object, its counters, keys and tables are one shared state for every caller and
 * subscription.
 */
internal object ErrorLogHandler : Action1<Any?> {
	private var counterA: Int = 1
	private var counterB: Int = 0
	private var keyA: Int = 1937881510
	private var offset: Int = 12
	private var keyB: Int = -1267032142
	private var byteTable: ByteArray? = ByteArray(0)
	private var shortTable: ShortArray? = null
	init {
		counterA = (counterB + 37) % 128
	}
	override fun call(value: Any?) {
		counterA = (counterB + 109) % 128
		// The unchecked cast throws ClassCastException if the stream emits anything that is
		// neither a Throwable nor null.
		logError(error = value as Throwable?)
		counterA = (counterB + 37) % 128
	}

	internal fun logError(error: Throwable?) {
		counterA = (counterB + 53) % 128
		val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
		val length = PointF.length(0.0f, 0.0f)
		// Each sign comparison turns a framework value into -1, 0 or 1 before it is subtracted, so
		// those arguments differ from their constants by at most one; intern() returns the pooled
		// copy of the rebuilt text before it is formatted.
		IKLog.e(LogFormatter.format(buildBytes((85 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toByte(), -1937881510 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 15).toShort(), 1267032213 - View.resolveSize(0, 0), 8 - (android.os.Process.myTid() shr 22)).intern()))
		counterB = (counterA + 109) % 128
	}

	// Rebuilds a string from a start character and a chain of table-driven deltas.
	private fun buildBytes(mask: Byte, start: Int, delta: Short, first: Int, count: Int): String {
		val builder: StringBuilder = StringBuilder()
		// The output length is count plus offset; only a sum of exactly -1 makes the length come
		// from a table instead, indexed by keyA and start.
		var length: Int = count + offset
		val fromTable: Int = if (length == -1) 1 else 0
		if (fromTable != 0) {
			counterA = (counterB + 89) % 128
			val bytes = byteTable
			if (bytes != null) {
				counterB = (counterA + 45) % 128
				val value: Byte
				val base: Int
				if ((counterB % 2) == 0) {
					value = bytes[keyA + start]
					base = offset
				} else {
					value = bytes[start ushr keyA]
					base = offset
				}
				// The table value plus offset is truncated to a signed byte, so this length lies
				// in -128..127; zero or below leaves the builder empty.
				length = (value + base).toByte().toInt()
            } else {
                length = (shortTable!![keyA + start] + offset).toShort().toInt()
            }
		}
        if (length > 0) {
			// Reading starts near start + length + keyA and moves down one slot per character, so
			// the table is consumed backwards; the first character comes from first + keyB, not
			// from the table.
			var position: Int = (start + length) - 2 + keyA + if (fromTable != 0) 1 else 0
			var current: Char = (first + keyB).toChar()
			builder.append(current)
			var index: Int = 1
			while (index < length) {
				val nextPosition: Int = position - 1
				val step: Int
				if (byteTable == null) {
					step = (shortTable!![position] + delta).toShort().toInt()
				} else {
					counterB = (counterA + 71) % 128
					step = (byteTable!![position] + delta).toByte().toInt()
				}
				// Each char is the previous one plus the truncated table step XORed with mask;
				// e.g. previous 'A' (65), step 3, mask 1 gives 65 + 2 = 67, 'C'.
				current = (current + (step xor mask.toInt())).toChar()
				index++
				position = nextPosition
				builder.append(current)
			}
		}
		val result = builder.toString()
		counterA = (counterB + 99) % 128
		if ((counterA % 2) == 0) {
			val quotient = 33 / 0
			return result
		}
		return result
	}
}
