package o

import com.galleza.lovemoons.bean.GroupChatContent

/**
 * Falls back to an empty GroupChatContent when content is null.
 */
internal class DefaultContentPairProvider(private val content: GroupChatContent?)
    : () -> Pair<Boolean, GroupChatContent> {
    override fun invoke(): Pair<Boolean, GroupChatContent> {
        return true to (content ?: GroupChatContent())
    }
}
