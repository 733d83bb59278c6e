package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The body of SettingClickListener, the settings page's back button: leaves the page. */
internal class SettingClickAction(
    completion: Continuation<Any?>?,
    private val listener: SettingClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.activity.onBackPressed()
    }
}
