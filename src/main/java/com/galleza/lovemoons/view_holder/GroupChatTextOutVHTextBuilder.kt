package com.galleza.lovemoons.view_holder

import kotlinx.coroutines.CoroutineScope
import util.buildHighlightText
import util.defaultHighlightAction

/** Builds the text of an own group chat message with its highlights. */
internal class GroupChatTextOutVHTextBuilder(private val bind: GroupChatTextOutVHTextTask) : suspend (CoroutineScope) -> CharSequence {
    override suspend fun invoke(scope: CoroutineScope): CharSequence =
        buildHighlightText(bind.textContent.content, bind.textContent.highlights, defaultHighlightAction)
}
