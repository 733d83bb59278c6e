package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.showFreeCounts
import kotlinx.coroutines.CoroutineScope

/** The discover screen's free counts (DiscoverClickListener): what is left of them shows in [view]. */
internal fun freeAudioCountTask(scope: CoroutineScope, listener: DiscoverClickListener, view: View) = showFreeCounts(view)
