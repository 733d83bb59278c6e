/*
 * Takes a list of UserMedalBean from an RxJava stream and passes it to
 * UserMedalManager.updateMedals on the shared instance, with the flag true. Each call also decodes
 * a text through unpackText and CharBlockCipher. The counter parity picks how its requested length
 * is derived.
 */
package o

import android.view.ViewConfiguration
import com.galleza.lovemoons.UserMedalBean
import rx.functions.Action1

internal object MedalBeanListHandler : Action1<Any?> {
	private var counterA: kotlin.Int = 0
	private var counterB: Int = 1
	private var keyTable: IntArray = intArrayOf()
	init {
		counterB = (counterA + 89) % 128
	}
	override fun call(value: Any?) {
		counterA = (counterB + 101) % 128
		// The unchecked cast fails here only for a non-List value; wrong element types surface
		// later, when elements are read.
		handleList(list = value as List<UserMedalBean>)
		counterB = (counterA + 45) % 128
	}
	internal fun handleList(list: List<UserMedalBean>) {
		val manager: UserMedalManager
		val label: String
		counterA = (counterB + 57) % 128
		if ((counterA % 2) != 0) {
			manager = UserMedalManager.INSTANCE
			label = unpackText(intArrayOf(-1727603479, 183044117), 4 shl (ViewConfiguration.getKeyRepeatTimeout() + 83))
		} else {
			manager = UserMedalManager.INSTANCE
			label = unpackText(intArrayOf(-1727603479, 183044117), 2 + (ViewConfiguration.getKeyRepeatTimeout() shr 16))
		}
		UserMedalManager.updateMedals(manager, list, true)
	}

	// Splits each pair of ints into four chars and decodes them with the block cipher.
	private fun unpackText(packed: IntArray, length: Int): String {
		val block: CharArray = CharArray(4)
		val chars: CharArray = CharArray(packed.size shl 1)
		// process receives a copy, so whatever it does to its key array leaves keyTable unchanged
		// between calls.
		val keys: IntArray = keyTable.copyOf()
		counterB = (counterA + 25) % 128
		var index = 0
		// Each step consumes two ints, and the high and low 16 bits of each become one char, so
		// packed needs an even size and yields 2 × size chars.
		while (index < packed.size) {
			counterA = (counterB + 17) % 128
			block[0] = (packed[index] shr 16).toChar()
			block[1] = packed[index].toChar()
			val next: Int = index + 1
			block[2] = (packed[next] shr 16).toChar()
			block[3] = packed[next].toChar()
			CharBlockCipher.process(block, keys, false)
			val target = index shl 1
			chars[target] = block[0]
			chars[target + 1] = block[1]
			chars[target + 2] = block[2]
			chars[target + 3] = block[3]
			index = next + 1
		}
		// length must not exceed 2 × packed.size or the String constructor throws; e.g. two ints
		// give four chars, and length 4 keeps all of them.
		return String(chars, 0, length)
	}
}
