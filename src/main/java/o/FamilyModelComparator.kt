/*
 * Decides whether two successive family emissions count as the same, for use with
 * distinctUntilChanged in FamilyModelHolder.observe. A newer value counts as a repeat only when it
 * carries no error and holds a family equal to the previous one, so error wrappers always pass
 * through.
 */
package o

import com.galleza.lovemoons.repository.family.FamilyModelWrapper
import com.quavatro.ingkee.logger.IKLog
import rx.functions.Func2

internal class FamilyModelComparator(private val holder: FamilyModelHolder) : Func2<FamilyModelWrapper, FamilyModelWrapper, Boolean> {
    companion object {
        private val key = -135127453643380249L

        // Decodes an encoded string; the first four chars serve as the mask.
        private fun decode(chars: CharArray): String {
            val decoded = CharCipher.transform(key, chars)
            var i = 4
            while (i < decoded.size) {
                decoded[i] = (decoded[i].code.toLong() xor decoded[i % 4].code.toLong() xor ((i - 4) * key)).toInt().toChar()
                i++
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }

    override fun call(first: FamilyModelWrapper, second: FamilyModelWrapper): Boolean {
        return sameFamily(first, second)
    }

    fun sameFamily(first: FamilyModelWrapper, second: FamilyModelWrapper): Boolean {
        IKLog.d(decode(charArrayOf()).intern() + holder.fid + decode(charArrayOf()).intern() + second.isError)
        // Returning false lets the new value through; for example, a wrapper with isError true
        // returns false whatever its family.
        return !second.isError && first.family == second.family
    }
}
