/*
 * Singleton callback taking a nullable Editable that does nothing when invoked.
 */
package o

import android.text.Editable

object AfterTextChangedAction : (Editable?) -> Unit {
    override fun invoke(p1: Editable?) { }
}
