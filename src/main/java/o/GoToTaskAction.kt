package o

import com.galleza.lovemoons.bean.MessageBean

/** Action 2 of a chat row: the message points to a task, and the chat's task page opens. */
class GoToTaskAction(private val adapter: MessageListAdapter) : (MessageBean) -> Unit {
    override fun invoke(bean: MessageBean) {
        adapter.getActivity().hidePanelAndKeyboard()
        adapter.getActivity().goToTask()
    }
}
