package com.galleza.lovemoons

import util.ValueListener

internal class NoOpConsumer<T> : ValueListener<Int?> {
    companion object {
        @JvmField
        val instance: NoOpConsumer<Any?> = NoOpConsumer<Any?>()
    }

    // Ignores the value.
    override fun onValue(value: Int?) {
    }

}
