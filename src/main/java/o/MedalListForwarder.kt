/*
 * Function reference that, when invoked with an observable of medal-list results, hands it to
 * UserMedalManager.subscribeMedalList on the bound receiver. FunctionReferenceImpl needs a name
 * and a signature string. These are rebuilt in the constructor call by the companion's buildText
 * from char arrays, with shifts and lengths adjusted by ViewConfiguration values. The companion
 * counters are shared by all instances and change on every invoke and decode.
 */
package o

import o.ApiResult as ResponseResult
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.UserMedalList
import kotlin.jvm.internal.FunctionReferenceImpl
import rx.Observable

class MedalListForwarder(compat: UserMedalManager) : FunctionReferenceImpl(1, compat,
	UserMedalManager::class.java, buildText(charArrayOf(), (113 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(), 11 - ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).intern(),
	buildText(charArrayOf(), (48 - (ViewConfiguration.getTapTimeout() shr 16)).toByte(), 28 - View.combineMeasuredStates(0, 0)).intern(),
	0), Function1<Observable<ResponseResult<UserMedalList>>, Any?> {
	override fun invoke(observable: Observable<ResponseResult<UserMedalList>>) {
		counterB = (counterA + 103) % 128
		counterA = (counterB + 91) % 128
		// The cast recovers the UserMedalManager bound at construction.
		UserMedalManager.subscribeMedalList(receiver as UserMedalManager, observable)
		counterB = (counterA + 125) % 128
		counterB = (counterA + 99) % 128
    }

	companion object {
		private var counterA: Int = 0
		private var counterB: Int = 1
		private var grid: CharArray = charArrayOf()
		private var gridKey: Char = '\u0005'

		// Decodes character pairs through a key grid; equal pairs are only shifted back.
		private fun buildText(source: CharArray, shift: Byte, length: Int): String {
			val table = grid
			val key = gridKey
			val result = CharArray(length)
			var count = length
			// An odd length leaves one trailing char outside any pair, decoded alone by
			// subtracting shift; e.g. 'f' (102) with shift 5 becomes 'a' (97).
			if (count % 2 != 0) {
				counterB = (counterA + 73) % 128
				count--
				result[count] = (source[count].toInt() - shift).toChar()
			}
			if (count > 1) {
				var index = 0
				while (index < count) {
					val first = source[index]
					val pairIndex = index + 1
					val second = source[pairIndex]
					if (first != second) {
						val firstRow = CharGrid.rowOf(first, key)
						val firstColumn = CharGrid.columnOf(first, key)
						val secondRow = CharGrid.rowOf(second, key)
						val secondColumn = CharGrid.columnOf(second, key)
						// Distinct chars are placed in the grid by row and column, and their
						// relative position chooses one of three substitutions below.
						if (firstColumn != secondColumn) {
							// Same row: each char is replaced by the grid entry in its row at the
							// column CharGrid.nextIndex gives.
							if (firstRow == secondRow) {
								val nextFirst = CharGrid.nextIndex(firstColumn, key)
								val nextSecond = CharGrid.nextIndex(secondColumn, key)
								val firstIndex = CharGrid.charIndex(firstRow, nextFirst, key)
								val secondIndex = CharGrid.charIndex(secondRow, nextSecond, key)
								result[index] = table[firstIndex]
								result[pairIndex] = table[secondIndex]
							} else {
								// Different row and column: each char takes the entry in its own
								// row and the other char's column, so the pair swaps corners of
								// their rectangle.
								val firstIndex = CharGrid.charIndex(firstRow, secondColumn, key)
								val secondIndex = CharGrid.charIndex(secondRow, firstColumn, key)
								result[index] = table[firstIndex]
								result[pairIndex] = table[secondIndex]
								counterB = (counterA + 113) % 128
							}
						} else {
							// Same column: each char moves to the row CharGrid.nextIndex gives,
							// keeping its column.
							val nextFirst = CharGrid.nextIndex(firstRow, key)
							val nextSecond = CharGrid.nextIndex(secondRow, key)
							val firstIndex = CharGrid.charIndex(nextFirst, firstColumn, key)
							val secondIndex = CharGrid.charIndex(nextSecond, secondColumn, key)
							result[index] = table[firstIndex]
							result[pairIndex] = table[secondIndex]
							counterB = (counterA + 17) % 128
						}
					} else {
						result[index] = (first.toInt() - shift).toChar()
						result[pairIndex] = (second.toInt() - shift).toChar()
					}
					index += 2
				}
			}
			counterA = (counterB + 29) % 128
			return String(result)
		}
	}
}
