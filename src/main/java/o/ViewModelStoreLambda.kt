package o

import androidx.activity.ComponentActivity

class ViewModelStoreLambda(private val activity: ComponentActivity) : () -> supportRequestWindowFeature {
    override fun invoke(): supportRequestWindowFeature = activity.viewModelStore
}
