package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * The profile editor's and the media picker's branches of FeedPlayClickListener: no screen of the first commit
 * builds the listener for either (only the voice-card feed's play buttons do), and their blocks are in no file of it,
 * so these hold only what the listener names and do nothing.
 */
internal class UserInfoEditClickBlock(
    private val scope: CoroutineScope?,
    val listener: FeedPlayClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = Unit
}

internal suspend fun loadPackageBean(listener: FeedPlayClickListener, view: View) = Unit
