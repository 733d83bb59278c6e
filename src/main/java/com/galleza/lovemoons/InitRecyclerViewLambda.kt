package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.quavatro.ingkee.logger.IKLog
import common.LogFormatter as ChatLogger
import androidx.lifecycle.lifecycleScope
import o.ApiClient
import o.FamilyApi as GroupChatService
import kotlin.jvm.internal.Lambda

/** The sender's card: MemberPermissionCheck and MemberPermissionHandler name this action RecyclerViewMemberAction. */
internal typealias RecyclerViewMemberAction = InitRecyclerViewLambda

internal class InitRecyclerViewLambda(val activity: FamilyGroupChatActivity) :
    Lambda<Unit>(1), Function1<GroupChatBean, Unit> {
    override fun invoke(message: GroupChatBean) {
        IKLog.d(ChatLogger.format(decodeLabel(charArrayOf()) + message.msgId))
        FamilyGroupChatActivity.resetChatState(activity)
        ApiClient.launchRequest(
            GroupChatService::class.java,
            MemberPermissionCheck(this, message),
            MemberPermissionHandler(this, message),
            MemberPermissionFailHandler(this, message),
            MemberPermissionErrorHandler(this, message),
            coroutineScope = activity.lifecycleScope
        )
    }
    companion object {
                private const val KEY: Long = -23831574479997561L

                // The first char is the seed; each following char is xored with its index times the seed and with KEY.
                @JvmStatic
                private fun decodeLabel(key: CharArray): String {
                   // the encoded label is empty in this tree: a string made from the argument stands in
                   if (key.isEmpty()) return String(key)
                   return key[0]
                        .let { c ->
                            (1 until key.size).map { key[it].toInt().xor(it.times(c.toInt())).toLong() }
                                .toLongArray()
                                .map { it.xor(KEY).toInt().toChar() }
                        }
                        .let { String(it.toCharArray()) }
                }
    }
}
