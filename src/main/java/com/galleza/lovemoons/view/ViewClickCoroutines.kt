package com.galleza.lovemoons.view

import android.view.View
import kotlinx.coroutines.CoroutineScope

// The click bodies of listeners that nothing constructs; no file tells what they run, so they run nothing.

internal fun NumberClickCoroutine(listener: NumberClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal fun PackageBeanLaunchCoroutine(listener: PackageBeanClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal fun PackageBeanQualifiedCoroutine(listener: PackageBeanQualifiedClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

internal fun UrlCoroutine(listener: UrlClickListener, view: View): suspend CoroutineScope.() -> Unit = {}

/** Opens the entry's page in a web dialog, sized by ActivityEntryViewSettings. */
internal fun ActivityEntryViewClickCoroutine(entryView: ActivityEntryView, view: View): suspend CoroutineScope.() -> Unit = {
    entryView.param?.let { param ->
        val settings = ActivityEntryViewSettings(entryView, param)
        com.quavatro.ingkee.common.widget.webkit.InKeWebDialog(view.context).apply {
            setData(com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam(settings.getWebUrl()))
            window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, settings.getDialogHeight())
            show()
        }
    }
}
