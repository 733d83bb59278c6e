/*
 * Reads rows from the external MediaStore video collection and streams them to a FlowCollector in
 * lists of at most pageSize items. Rows with a missing file or a null key or number column are
 * dropped. Each kept item gets a thumbnail before it is emitted, either from a thumbnails query on
 * its key or from a first frame extracted into the cache directory.
 */
package o

import android.content.Context
import android.graphics.ImageFormat
import android.os.SystemClock
import android.provider.MediaStore
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.user.verify.FileChecker
import com.quavatro.meelivevideo.VideoEffect
import common.StorageDirs
import java.io.File
import kotlin.io.use
import kotlinx.coroutines.flow.FlowCollector
import support.FileNames

internal class VideoScanLoader(
	private val context: Context,
	private val pageSize: Int
) {

	suspend fun load(collector: FlowCollector<List<VideoScanItem>>) {
		ScanQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI).apply {
			columns(ScanHelper.videoColumns())
		}.let { query ->
			ScanHelper.query(context, query.build())?.use { cursor ->
				var batch = mutableListOf<VideoScanItem>()
				while (cursor.moveToNext()) {
					val path = ScanHelper.getString(cursor, decodeStream(1570738201 - SystemClock.elapsedRealtimeNanos().compareTo(0L), charArrayOf(), (43503 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toChar(), charArrayOf(), charArrayOf()).intern())
					if (!File(path).exists()) continue
					// continue skips the row at its first missing required value, before any item
					// is created.
					val key = ScanHelper.getString(cursor, decodeIndexed(charArrayOf()).intern()) ?: continue
					val optionalText = ScanHelper.getString(cursor, decodeIndexed(charArrayOf()).intern()).orEmpty()
					val otherText = ScanHelper.getString(cursor, decodeIndexed(charArrayOf()).intern()).orEmpty()
					val value = ScanHelper.getString(cursor, decodeIndexed(charArrayOf()).intern())
					val numberText = ScanHelper.getString(cursor, decodeIndexed(charArrayOf()).intern()) ?: continue
					val extra = ScanHelper.getString(cursor, decodeIndexed(charArrayOf()).intern())
					val item = VideoScanItem(key, path, value, optionalText, otherText, extra, ScanHelper.parseInt(numberText))
					// The item is added before its thumbnail is set. Later updates change that
					// same object, and emission only happens further down, so emitted items carry
					// their thumbnail.
					batch.add(item)
					// One extra query runs for each kept row, and only the first thumbnail row is
					// read.
					ScanQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI).apply {
						columns(ScanHelper.thumbnailColumns())
						where(decodeIndexed(charArrayOf()).intern() to key)
					}.let { thumbnailQuery ->
						ScanHelper.query(context, thumbnailQuery.build())?.use { cursorThumbnail ->
							if (cursorThumbnail.moveToFirst()) {
								val thumbnailPath = ScanHelper.getString(cursorThumbnail, decodeStream(1570738199 - ImageFormat.getBitsPerPixel(0), charArrayOf(), (43503 - ExpandableListView.getPackedPositionGroup(0L)).toChar(), charArrayOf(), charArrayOf()).intern())
								item.updateThumbnail(thumbnailPath)
							}
						}
					}
					// Without a stored thumbnail, the first video frame is extracted into a cached file.
					if (item.getThumbnail().isBlank()) {
						// The cache key is preferred, and the fallback key is used when it is
						// null.
						val symOn = item.getCacheKey() ?: item.getFallbackKey()
						val targetPath = StorageDirs.getCacheDir() + "/" + FileNames.sanitize(symOn) +
							decodeStream(-1 - TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf(), ((ViewConfiguration.getLongPressTimeout() shr 16) + 59392).toChar(), charArrayOf(), charArrayOf()).intern()
						// A frame already in the cache is reused rather than extracted again.
						if (!FileChecker.exists(targetPath)) {
							VideoEffect.obtainVideoFirstFrame(item.getVideoPath(), targetPath)
						}
						item.updateThumbnail(targetPath)
					}
					// Batching works as for images: pageSize 50 with 120 kept rows emits 50, then
					// 50, then 20.
					if (batch.size >= pageSize) {
						collector.emit(batch)
						batch = mutableListOf()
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
	private val streamCharKey = '\u9150'

	// Decodes an obfuscated string, advancing the cipher state for every character.
	private fun decodeStream(offset: Int, salt: CharArray, mask: Char, hint: CharArray, flip: CharArray): String {
		// Follows the same scheme as ImageScanLoader.decodeStream, but with this class's own
		// stream char key.
		val maskLocal = flip.clone()
		val saltLocal = hint.clone()
		maskLocal[0] = (maskLocal[0].code xor mask.code).toChar()
		saltLocal[2] = saltLocal[2] + offset
		val decoded = CharArray(salt.size)

		for (i in salt.indices) {
			CipherStep.advance(maskLocal, saltLocal, i)
			decoded[i] = (salt[i].code xor maskLocal[(i + 3) % 4].code xor streamLongKey.toInt() xor streamIntKey xor streamCharKey.code).toChar()
		}

		return String(decoded)
	}

	/**
	 * toInt keeps only the low 32 bits of this key for the XOR below.
	 */
	private val indexedKey = -1363305394617792514L

	// Decodes an obfuscated string whose first character is the per-position key.
	private fun decodeIndexed(data: CharArray): String {
		// data must be non-empty, and the result is one char shorter than data.
		val key = data[0]
		val out = CharArray(data.size - 1)
		for (i in 1 until data.size) {
			// Each char is XORed with its index times the key char; for example, position 2 uses
			// twice the key code.
			out[i - 1] = (data[i].code xor (i * key.code) xor indexedKey.toInt()).toChar()
		}
		return String(out)
	}

}
