/*
 * Builds a GiftAnimDialog for the given activity and image and hands it back as a Deferred,
 * through a two-argument function object.
 */
package com.galleza.lovemoons.view

import androidx.fragment.app.FragmentActivity
import com.galleza.common.ui.dialog.BaseDialog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Lambda

/**
 * 创建已完成的GiftAnimDialog
 */
internal class DialogDeferredLambda(private val image: String) :
    Lambda<Deferred<BaseDialog>>(2),
    Function2<FragmentActivity, CoroutineScope, Deferred<BaseDialog>> {
    override fun invoke(
        activity: FragmentActivity,
        scope: CoroutineScope
    ): Deferred<BaseDialog> {
        // The Deferred is already completed, so awaiting it returns the dialog at once without
        // suspending.
        return CompletableDeferred<BaseDialog>(GiftAnimDialog(activity, image))
    }
}
