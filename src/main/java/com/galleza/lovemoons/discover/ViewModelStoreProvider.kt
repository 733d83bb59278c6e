/*
 * Resolves the owner through ownerProducer on every invoke and returns that owner's
 * viewModelStore.
 */
package com.galleza.lovemoons.discover

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer:  () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }

}
