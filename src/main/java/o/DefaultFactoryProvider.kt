/*
 * Supplies a ViewModelProvider.Factory, preferring a caller-given producer and otherwise using the
 * back stack entry's default factory.
 */
package o

import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.navigation.NavBackStackEntry as BackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

class DefaultFactoryProvider(
    private val factoryProducer: (() -> ModelProvider.Factory)?,
    private val backStackEntry: Lazy<BackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : () -> ModelProvider.Factory {
    /**
     * The lazy entry is only resolved when no producer was given.
     */
    override fun invoke(): ModelProvider.Factory = factoryProducer?.invoke()
        ?: backStackEntry.value.defaultViewModelProviderFactory
}
