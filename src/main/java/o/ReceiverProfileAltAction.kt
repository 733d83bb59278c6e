package o

import com.galleza.lovemoons.UserInfoActivity
import com.galleza.lovemoons.bean.MessageBean

/** Action 8 of a chat row (the same from the row's other part): opens the profile of the receiver. */
class ReceiverProfileAltAction(private val adapter: MessageListAdapter) : (MessageBean) -> Unit {
    override fun invoke(bean: MessageBean) {
        adapter.getActivity().hidePanelAndKeyboard()
        adapter.detachPlayer()
        UserInfoActivity.Builder(adapter.getActivity(), bean.receiverUserId).start()
    }
}
