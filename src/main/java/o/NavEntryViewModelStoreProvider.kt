package o

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

class NavEntryViewModelStoreProvider private constructor(
    private val backStackEntry: Lazy<NavBackStackEntry>?,
    private val backStackEntryMetadata: KProperty<*>?,
    private val activity: ComponentActivity?
) : () -> ViewModelStore {

    constructor(backStackEntry: Lazy<NavBackStackEntry>, backStackEntryMetadata: KProperty<*>) :
        this(backStackEntry, backStackEntryMetadata, null)

    constructor(activity: ComponentActivity) : this(null, null, activity)

    override fun invoke(): ViewModelStore = activity?.viewModelStore ?: backStackEntry!!.value.viewModelStore
}
