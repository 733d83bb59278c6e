package o

import androidx.activity.ComponentActivity

class ViewModelFactoryLambda(private val activity: ComponentActivity) : () -> supportInvalidateOptionsMenu.getUrl {
    override fun invoke(): supportInvalidateOptionsMenu.getUrl = activity.defaultViewModelProviderFactory
}
