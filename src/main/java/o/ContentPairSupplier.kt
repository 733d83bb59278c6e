/*
 * Wraps one GroupChatContent as a no-argument function that always returns it paired with true.
 */
package o

import com.galleza.lovemoons.bean.GroupChatContent

internal class ContentPairSupplier(private val content: GroupChatContent)
    : () -> Pair<Boolean, GroupChatContent> {
    override fun invoke(): Pair<Boolean, GroupChatContent> {
        return true to content
    }
}
