/*
 * Lazily fetches a ViewModel of the given class through ViewModelProvider and caches the instance
 * after the first read.
 */
package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * A generic delegate implementation of [kotlin.Lazy] that holds on to a [ViewModel] once created.
 *
 */
class LazyViewModel<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    /**
     * Null until value is first read; the store and factory producers run only then, so they can
     * rely on state that becomes ready later.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                ViewModelProvider(
                    store,
                    factory
                ).get(viewModelClass.java).also {
                    cached = it
                }
            } else {
                viewModel
            }
        }

    /**
     * True only once value has been read.
     */
    override fun isInitialized() = cached != null
}
