/*
 * Observer of nullable Int values that drops every update; the companion holds one shared
 * instance.
 */
package com.galleza.lovemoons

import androidx.lifecycle.Observer

internal class NoOpConsumer<T> : Observer<Int?> {
    companion object {
        @JvmField
        val instance: NoOpConsumer<Any?> = NoOpConsumer<Any?>()
    }

    // Ignores the value.
    override fun onChanged(value: Int?) {
    }

}
