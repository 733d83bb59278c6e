/*
 * Builds a suspend coroutine block that refreshes the fragment held by the given SetUrlHandler.
 */
package com.galleza.lovemoons.discover

import kotlinx.coroutines.CoroutineScope

fun RefreshLambda(handler: SetUrlHandler): suspend CoroutineScope.() -> Unit = {
    DiscoverFragment.refresh(handler.fragment)
}
