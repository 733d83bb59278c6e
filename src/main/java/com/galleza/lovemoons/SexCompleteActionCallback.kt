package com.galleza.lovemoons

internal class SexCompleteActionCallback(private val cls: SexCompleteActionCoroutine) : () -> Unit {

    override fun invoke() = invokeInner()

    fun invokeInner() {
        SexCompleteActivity.handleCallback(cls.listener.activity)
    }
}
