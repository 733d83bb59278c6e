/*
 * A page contract with activate, deactivate and title, where getFragment casts the implementer to
 * Fragment.
 */
package o

import androidx.fragment.app.Fragment

interface FragmentPage {

    fun deactivate()

    fun activate()

    fun getTitle(): String

    fun getFragment(): Fragment = this as Fragment
}
