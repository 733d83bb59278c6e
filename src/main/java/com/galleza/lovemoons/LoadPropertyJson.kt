/*
 * Suspends until the given source's fetchUrl call returns, then passes its result through
 * unchanged.
 */
package com.galleza.lovemoons

import core.SubtitleSource

suspend fun loadPropertyJson(view: SubtitleSource): Any? {
    return view.fetchUrl()
}
