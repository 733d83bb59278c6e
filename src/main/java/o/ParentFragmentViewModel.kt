package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/** The view model that [fragment]'s parent fragment already holds (the factory is only asked when it has none). */
fun <VM : ViewModel> parentFragmentViewModel(
    clazz: KClass<VM>,
    fragment: Fragment,
    factory: () -> ViewModelProvider.Factory
): Lazy<VM> = lazy { ViewModelProvider(fragment.requireParentFragment(), factory()).get(clazz.java) }
