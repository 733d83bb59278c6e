/*
 * Reads rows from the external MediaStore images collection and streams them to a FlowCollector in
 * lists of at most pageSize items. load filters the query with three selection pairs from
 * ScanHelper and walks the cursor once inside use, so the cursor is closed afterwards. It drops
 * rows whose file is missing or whose key column is null. decodeStream and decodePairs build the
 * strings passed to where and ScanHelper.getString.
 */
package o

import android.content.Context
import android.os.Process
import android.provider.MediaStore
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import java.io.File
import kotlin.io.use
import kotlinx.coroutines.flow.FlowCollector

internal class ImageScanLoader(
	private val context: Context,
	private val pageSize: Int
) {

	suspend fun load(collector: FlowCollector<List<ImageScanItem>>) {
		ScanQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
			columns(ScanHelper.imageColumns())
			where(
				decodePairs(charArrayOf()).intern() to ScanHelper.firstImageArg(),
				decodePairs(charArrayOf()).intern() to ScanHelper.secondImageArg(),
				decodePairs(charArrayOf()).intern() to ScanHelper.thirdImageArg()
			)
		}.let { query ->
			ScanHelper.query(context, query.build())?.use { cursor ->
				var batch = mutableListOf<ImageScanItem>()
				while (cursor.moveToNext()) {
					val path = ScanHelper.getString(cursor, decodeStream(TypedValue.complexToFloat(0).compareTo(0f) - 1271326415, charArrayOf(), (34026 - ViewConfiguration.getScrollFriction().compareTo(0f)).toChar(), charArrayOf(), charArrayOf()).intern())
					// The path is checked on disk before other columns are read, so rows for
					// deleted files need no further lookups.
					if (File(path).exists()) {
						val key = ScanHelper.getString(cursor, decodeStream(-1009150844 - (ViewConfiguration.getScrollDefaultDelay() shr 16), charArrayOf(), (37209 - TextUtils.getOffsetAfter("", 0)).toChar(), charArrayOf(), charArrayOf()).intern())
						// A null key drops the row, and the two text columns default to empty
						// strings.
						key?.let {
							val optionalText = ScanHelper.getString(cursor, decodeStream(-872296027 - TextUtils.indexOf("", '0', 0), charArrayOf(), (1 - Process.getElapsedCpuTime().compareTo(0L)).toChar(), charArrayOf(), charArrayOf()).intern()).orEmpty()
							val otherText = ScanHelper.getString(cursor, decodeStream(-1964396658 - KeyEvent.getDeadChar(0, 0), charArrayOf(), (MotionEvent.axisFromString("") + 45691).toChar(), charArrayOf(), charArrayOf()).intern()).orEmpty()
							val value = ScanHelper.getString(cursor, decodeStream(129 - PhoneNumberUtils.toaFromString(""), charArrayOf(), (-1 - TextUtils.indexOf("", '0', 0)).toChar(), charArrayOf(), charArrayOf()).intern())
							val item = ImageScanItem(it, path, value, optionalText, otherText)
							batch.add(item)
							// Example: pageSize 50 with 120 kept rows emits 50, then 50, then 20
							// at the end.
							if (batch.size >= pageSize) {
								collector.emit(batch)
								// Allocating a new list instead of calling clear() leaves lists
								// that were already emitted unchanged.
								batch = mutableListOf()
							}
						}
					}
				}
				if (batch.isNotEmpty()) {
					collector.emit(batch)
				}
			}
		}
	}

	private val streamLongKey = 0L
	private val streamIntKey = 0
	private val streamCharKey = '\ub5b7'

	// Decodes an obfuscated string, advancing the cipher state for every character.
	private fun decodeStream(offset: Int, salt: CharArray, mask: Char, hint: CharArray, flip: CharArray): String {
		// Cloning leaves the caller's arrays unchanged. When salt is non-empty, flip needs four
		// elements and hint needs at least three.
		val maskLocal = flip.clone()
		val saltLocal = hint.clone()
		maskLocal[0] = (maskLocal[0].code xor mask.code).toChar()
		saltLocal[2] = saltLocal[2] + offset
		val buffer = CharArray(salt.size)

		for (index in salt.indices) {
			CipherStep.advance(maskLocal, saltLocal, index)
			// The mask slot rotates through 3, 0, 1, 2 as the index grows, and all three stream
			// keys are XORed into every char.
			buffer[index] = (salt[index].code xor maskLocal[(index + 3) % 4].code xor streamLongKey.toInt() xor streamIntKey xor streamCharKey.code).toChar()
		}
		return String(buffer)
	}

	private val firstPairKey = '\u2544'
	private val secondPairKey = '\u07e9'
	private val thirdPairKey = '\u5091'
	private val fourthPairKey = '\u3889'

	// Decodes an obfuscated string two characters at a time; the first decoded character holds the length.
	private fun decodePairs(compact: CharArray): String {
		val masked = CharArray(compact.size)

		// compact must have a non-zero even length, or copyOfRange or masked[0] throws.
		for (i in compact.indices step 2) {
			val view = compact.copyOfRange(i, i + 2)
			NestedScrollView.getNum(view, firstPairKey, secondPairKey, thirdPairKey, fourthPairKey)

			masked[i] = view[0]
			masked[i + 1] = view[1]
		}
		// For example, a first char of 3 returns chars 1 to 3, and any later chars are ignored.
		val length = masked[0].code
		return String(masked, 1, length)
	}

}
