package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.CoroutineScope

// The click bodies of listeners that nothing constructs; no file tells what they run, so they run nothing.

internal fun NumberClickCoroutine(listener: NumberClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal fun PackageBeanLaunchCoroutine(listener: PackageBeanClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal fun PackageBeanQualifiedCoroutine(listener: PackageBeanQualifiedClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal fun UrlCoroutine(listener: UrlClickListener, view: View): suspend CoroutineScope.() -> Unit = {}
