/*
 * Function object that returns the activity's default ViewModelProvider.Factory each time it is
 * invoked.
 */
package o

import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

class ViewModelFactoryLambda(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
