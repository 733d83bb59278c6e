package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ClickCoroutine(private val listener: ClickListener, private val view: View) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SayHelloToRecorderActivity.runClickAction(listener.activity)
    }

}
