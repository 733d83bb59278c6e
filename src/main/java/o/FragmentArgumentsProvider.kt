/*
 * Returns the fragment's arguments Bundle as a function value, and checkNotNull throws
 * IllegalStateException when there are none.
 */
package o

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        checkNotNull(args) { "Fragment ${fragment} has null arguments" }
        return args
    }
}
