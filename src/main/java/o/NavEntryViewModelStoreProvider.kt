/*
 * Supplies the ViewModelStore of a back stack entry that is resolved lazily.
 */
package o

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

class NavEntryViewModelStoreProvider(
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : () -> ViewModelStore {
    /**
     * The entry is resolved on the first invoke, through backStackEntry.value.
     */
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
