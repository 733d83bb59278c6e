package com.galleza.lovemoons

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import o.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity
): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
