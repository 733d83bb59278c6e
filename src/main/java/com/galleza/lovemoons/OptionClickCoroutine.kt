/*
 * Implements one option tap as a hand-built suspend lambda that never suspends: it applies the
 * listener's option to the dialog, refreshes the dialog, then clicks the dialog's action view.
 * create copies the captured listener and view into a new instance tied to a caller's
 * continuation, and invoke chains create with invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galleza.lovemoons

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class OptionClickCoroutine(
    completion: Continuation<Any?>?,
    private val listener: TimelineMediaPickDialog.OptionClickListener,
    private val view: View
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed incoming result is rethrown before any dialog work is done.
        result.throwOnFailure()
        TimelineMediaPickDialog.applyOption(listener.dialog, listener.option)
        TimelineMediaPickDialog.refresh(listener.dialog)
        TimelineMediaPickDialog.getActionView(listener.dialog).performClick()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return OptionClickCoroutine(completion as Continuation<Any?>, listener, view)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The result passed in is a success holding Unit, so throwOnFailure passes and the body
        // runs at once on the new instance.
        return (this.create(p1, p2 as Continuation<*>) as OptionClickCoroutine).invokeSuspend(Result.success(Unit))
    }
}
