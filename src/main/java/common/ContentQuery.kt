/*
 * Holds the five arguments of a content query (uri, projection, selection, selection args and sort
 * order) as fixed values and gives them value semantics. equals and hashCode compare the arrays by
 * content through java.util.Arrays, so two queries built from equal but distinct arrays match and
 * hash alike. Every accessor and override also advances the companion's two step counters. Those
 * counters are shared by all instances, so the order of calls across any ContentQuery objects
 * decides each counter's next value.
 */
package common

import android.net.Uri
import java.util.Arrays

class ContentQuery(uri: Uri, projection: Array<out String>?, selection: String?, selectionArg: Array<out String>?, sortedOrder: String?) {
    companion object {
        private val key: Long = 1972536411479682345L

        // Shared step counters advanced by the accessors; some of their values make an accessor throw.
        private var stepA = 0
        private var stepB = 1
    }

    /**
     * The public properties below read only these private copies. Arrays are stored as passed, so
     * later changes to the caller's array show through here.
     */
    private val uriValue: Uri = uri
    private val projectionValue: Array<out String>? = projection
    private val selectionValue: String? = selection
    private val selectionArgsValue: Array<out String>? = selectionArg
    private val sortOrderValue: String? = sortedOrder

    val uri: Uri
        get() {
            // Starting from stepB = 1, a first call gives step 10, so stepA becomes 10 and the uri
            // is returned.
            val step = stepB + 9
            stepA = step % 128
            if (step % 2 != 0) throw NullPointerException()

            return uriValue
        }

    val selectionArgs: Array<out String>?
        get() {
            val step = stepA + 107
            stepB = step % 128
            if (step % 2 == 0) throw NullPointerException()

            return selectionArgsValue
        }

    val sortOrder: String?
        get() {
            // This getter has no throwing branch. With stepB = 1 it sets stepA to 66, then stepB
            // to 177 % 128 = 49.
            stepA = (stepB + 65) % 128
            stepB = (stepA + 111) % 128

            return sortOrderValue
        }

    val selection: String?
        get() {
            stepB = (stepA + 35) % 128
            val step = stepA + 31
            // stepB ends as (stepA + 31) % 128; for example, stepA = 10 gives 41.
            stepB = step % 128
            if (step % 2 == 0) throw NullPointerException()

            return selectionValue
        }

    val projection: Array<out String>?
        get() {
            val step = stepB + 23
            stepA = step % 128
            if (step % 2 != 0) throw ArithmeticException()

            return projectionValue
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so an instance of a subclass is never equal to a
        // ContentQuery, and null also takes this branch.
        if (other?.javaClass != ContentQuery::class.java) {
            stepA = (stepB + 13) % 128
            val step = stepA + 53
            stepB = step % 128
            if (step % 2 == 0) throw NullPointerException()
            return false
        }

        other as ContentQuery

        // The uri decides first. Projections are then compared element by element with
        // Arrays.equals, because == on arrays would only compare references.
        if (uriValue != other.uriValue) return false
        val projection = projectionValue
        // A non-null projection is unequal to a null one.
        if (projection != null) {
            val otherProjection = other.projectionValue
            if (otherProjection == null) {
                stepA = (stepB + 37) % 128
                return false
            }
            if (!Arrays.equals(projection, otherProjection)) return false
        } else if (other.projectionValue != null) {
            val step = stepB + 77
            stepA = step % 128
            return step % 2 != 0
        }
        // Kotlin == on nullable strings is null-safe, so two null selections count as equal.
        if (selectionValue != other.selectionValue) {
            stepA = (stepB + 103) % 128
            return false
        }
        val selectionArgs = selectionArgsValue
        // Selection args are compared by content, in the same way as the projection.
        if (selectionArgs != null) {
            val otherSelectionArgs = other.selectionArgsValue
            if (otherSelectionArgs == null) {
                val step = stepA + 49
                stepB = step % 128
                return step % 2 == 0
            }
            if (!Arrays.equals(selectionArgs, otherSelectionArgs)) {
                stepB = (stepA + 59) % 128
                return false
            }
        } else if (other.selectionArgsValue != null) {
            return false
        }
        if (sortOrderValue != other.sortOrderValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the usual 31 multiplier, and Int overflow wraps. When all four
        // nullable fields are null, each step adds 0, so the result is the uri hash times 31^4 =
        // 923521.
        var result = uriValue.hashCode()
        if (projectionValue != null) stepA = (stepB + 77) % 128
        // Arrays.hashCode gives 0 for a null array, which keeps equal queries with null arrays
        // hashing the same.
        result = 31 * result + Arrays.hashCode(projectionValue)
        if (selectionValue != null) stepB = (stepA + 65) % 128
        result = 31 * result + (selectionValue?.hashCode() ?: 0)
        if (selectionArgsValue != null) {
            val step = stepB + 103
            stepA = step % 128
            if (step % 2 != 0) throw NullPointerException()
        }
        result = 31 * result + Arrays.hashCode(selectionArgsValue)
        if (sortOrderValue != null) stepA = (stepB + 61) % 128
        result = 31 * result + (sortOrderValue?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the array elements, or "null" for a null array, instead of the
        // array's identity.
        val text = "${decode(charArrayOf()).intern()}$uriValue${decode(charArrayOf()).intern()}${Arrays.toString(projectionValue)}${decode(charArrayOf()).intern()}$selectionValue${decode(charArrayOf()).intern()}${Arrays.toString(selectionArgsValue)}${decode(charArrayOf()).intern()}$sortOrderValue${decode(charArrayOf()).intern()}"
        val step = stepA + 21
        stepB = step % 128
        if (step % 2 == 0) throw NullPointerException()
        return text
    }

    // Decodes a char array: the first char is the seed, each following char is xored with its index times the seed and the key.
    private fun decode(cArray: CharArray): String {
        val step = stepB + 61
        stepA = step % 128
        val c: Char
        val newArray: CharArray
        var i: Int
        if (step % 2 == 0) {
            c = cArray[0]
            newArray = CharArray(cArray.size - 1)
            i = 1
        } else {
            c = cArray[1]
            val divisor = cArray.size / 0
            newArray = CharArray(divisor)
            i = 0
        }
        while (i < cArray.size) {
            newArray[i - 1] = ((cArray[i].code xor (i * c.code)).toLong() xor key).toInt().toChar()
            i++
            stepB = (stepA + 33) % 128
        }
        val text = String(newArray)
        stepA = (stepB + 87) % 128
        return text
    }
}
