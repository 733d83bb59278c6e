package o

import androidx.fragment.app.Fragment

class NavGraphEntryProvider(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> BackStackEntry {

    override fun invoke(): BackStackEntry =
        NavigationHost.findController(fragment).getBackStackEntry(navGraphId)
}
