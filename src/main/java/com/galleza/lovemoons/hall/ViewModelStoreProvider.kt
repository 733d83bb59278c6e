/*
 * Gets a ViewModelStore lazily: on every call it asks the owner producer for an owner and returns
 * that owner's store.
 */
package com.galleza.lovemoons.hall

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
