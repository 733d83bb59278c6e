/*
 * Wraps one GroupChatContent as a no-argument function that always returns it paired with true.
 */
package o

import com.galleza.lovemoons.bean.GroupChatContent

internal class ContentPairProvider(private val content: GroupChatContent)
    : () -> kotlin.Pair<Boolean, GroupChatContent> {
    override fun invoke(): kotlin.Pair<Boolean, GroupChatContent> {
        return true to content
    }
}
