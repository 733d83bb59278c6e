package o

import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.MessageBean

/** Action 4 of a chat row: opens the profile of the message's receiver. */
class ReceiverProfileAction(private val adapter: MessageListAdapter) : (MessageBean) -> Unit {
    override fun invoke(bean: MessageBean) {
        adapter.getActivity().hidePanelAndKeyboard()
        adapter.detachPlayer()
        UserInfoActivity.Builder(adapter.getActivity(), bean.receiverUserId).start()
    }
}
