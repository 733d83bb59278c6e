package app

import com.galleza.lovemoons.bean.MessageBean

/**
 * What a message row's clicks report (MessageClickListener, MessageDetailClickListener,
 * MessageActionClickListener); o.MessageListAdapter holds it.
 */
interface MessageItemListener {
    fun onAction()

    fun onMessageClick(message: MessageBean)

    fun getGoods(message: MessageBean)
}
