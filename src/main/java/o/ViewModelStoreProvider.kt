package o

import kotlin.Lazy
import kotlin.reflect.KProperty

class ViewModelStoreProvider(
    private val backStackEntry: Lazy<BackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : () -> ModelStore {
    override fun invoke(): ModelStore = backStackEntry.value.viewModelStore
}
