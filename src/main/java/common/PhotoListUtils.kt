/*
 * Checks whether two photo lists hold equal keys at every index, comparing sizes first. A private
 * decode routine turns a char array into a String in three steps: it shifts each char by offset
 * minus key, then rotates the array left, then may reverse it.
 */
package common

import com.galleza.lovemoons.repository.entity.UserPhotoEntity

public object PhotoListUtils {
    private var state: Int = 0
    private var key: Int = 112
    private var step: Int = 1

    // True when both lists hold the same keys in the same order.
    @JvmStatic
    public fun sameKeys(list: List<UserPhotoEntity>, otherList: List<UserPhotoEntity>): Boolean {
        var same = true
        if (list.isEmpty() && otherList.isEmpty()) {
            val i5b = step + 87
            state = i5b % 128
            val i6 = i5b % 2
            return true
        }
        if (list.size != otherList.size) {
            val i5b = step + 75
            state = i5b % 128
            val i6 = i5b % 2
            return false
        }
        // forEachIndexed is inline, so the return inside the lambda leaves sameKeys at the first
        // index whose keys differ; for example, keys [a, b] and [a, c] give false at index 1.
        list.forEachIndexed { index, entity ->
            val i6 = step + 97
            state = i6 % 128
            val i7 = i6 % 2
            same = otherList[index].key == entity.key
            if (!same) {
                val i8 = step + 101
                state = i8 % 128
                if (i8 % 2 != 0) {
                    val i9 = 80 / 0
                    return same
                }
                return same
            }
        }
        return same
    }

    // Decodes an obfuscated character array by offsetting, rotating and optionally reversing it.
    private fun decode(rotation: Int, cs: CharArray, length: Int, reverse: Boolean, offset: Int): String {
        val out = CharArray(length)
        for (i3 in 0 until length) {
            val i4 = state + 87
            step = i4 % 128
            val i5 = i4 % 2
            // Each char gets offset added and key (112) subtracted, so with offset 115 the char
            // 'A' becomes 'D'.
            out[i3] = (cs[i3].code + offset).toChar()
            out[i3] = (out[i3].code - key).toChar()
        }
        if (rotation > 0) {
            val i3 = state + 39
            step = i3 % 128
            val i4 = i3 % 2
            val copy = CharArray(length)
            System.arraycopy(out, 0, copy, 0, length)
            // This rotates left by rotation: with length 5 and rotation 2, "ABCDE" becomes
            // "CDEAB"; rotation must not exceed length.
            val i5 = length - rotation
            System.arraycopy(copy, 0, out, i5, rotation)
            System.arraycopy(copy, rotation, out, 0, i5)
        }
        if (reverse) {
            val reversed = CharArray(length)
            val i3 = step + 71
            state = i3 % 128
            val i4 = i3 % 2
            var i5 = 0
            while (i5 < length) {
                val i6 = step + 123
                state = i6 % 128
                if (i6 % 2 != 0) {
                    reversed[i5] = out[(length + i5) % 0]
                    i5 += 70
                    continue
                }
                // Reading from the far end reverses the array, so "CDEAB" becomes "BAEDC".
                reversed[i5] = out[length - i5 - 1]
                i5++
            }
            return String(reversed)
        }
        return String(out)
    }
}
