/*
 * Describes one media file by id, path, date added, type, duration and cover. Equality and
 * hashCode both use only the id, so sets and maps treat files with the same id as one.
 */
package media

import com.galleza.lovemoons.util.MediaType

class MediaFile(private val id: String, val path: String, private val dateAdd: String, val type: MediaType, val duration:Int = 0, val cover: String = "") {
	override fun hashCode(): Int {
		return id.hashCode()
	}

	override fun equals(other: Any?): Boolean {
		return if (other is MediaFile) {
			id == other.id
		} else {
			false
		}
	}

	override fun toString(): String {
		return "${decode(
			charArrayOf()).intern()}$id${decode(
			charArrayOf()).intern()}$path${decode(
			charArrayOf()).intern()}$dateAdd${decode(
			charArrayOf()).intern()}$type${decode(
			charArrayOf()).intern()}$duration${decode(
			charArrayOf()).intern()}$cover${decode(charArrayOf()).intern()}"
	}

	companion object {
		private var decodeKey: Long = -3236297381827943396L

		// The first char is the seed, the rest are the encoded chars
		private fun decode(encoded: CharArray): String {
			val seed = encoded[0]
			val decoded = CharArray(encoded.size - 1)
			for (i in 1 until encoded.size) {
				// Each char after the seed is XORed with its index times the seed's code and with
				// decodeKey, then narrowed back to a 16-bit char.
				decoded[i - 1] = (encoded[i].code.toLong() xor (i * seed.code).toLong() xor decodeKey).toInt().toChar()
			}
			return String(decoded)
		}
	}
}
