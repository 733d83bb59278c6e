package com.galleza.lovemoons

import app.FateApi
import kotlinx.coroutines.CoroutineScope
import o.ApiClient

/** The luck dialog's submit: greets the users still picked (LuckDialogUrlRequest), then LuckDialogUrlCallback. */
internal class LuckDialogClickCoroutine(val listener: LuckDialogClickListener, private val view: android.view.View) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        view.isEnabled = false
        ApiClient.launchRequest(FateApi::class.java, { LuckDialogUrlRequest(this).run(it) }, success = LuckDialogUrlCallback(this),
            reqBack = { view.isEnabled = true }, coroutineScope = scope).join()
    }
}
