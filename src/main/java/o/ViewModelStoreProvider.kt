package o

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import kotlin.reflect.KProperty

class ViewModelStoreProvider private constructor(
    private val backStackEntry: Lazy<BackStackEntry>?,
    private val backStackEntryMetadata: KProperty<*>?,
    private val activity: ComponentActivity?
) : () -> ViewModelStore {

    constructor(backStackEntry: Lazy<BackStackEntry>, backStackEntryMetadata: KProperty<*>) :
        this(backStackEntry, backStackEntryMetadata, null)

    constructor(activity: ComponentActivity) : this(null, null, activity)

    override fun invoke(): ViewModelStore = activity?.viewModelStore ?: backStackEntry!!.value.viewModelStore
}
