package com.galleza.lovemoons.custom

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomCustomDialog
import com.galleza.lovemoons.viewmodel.ChangeUserOnlineStateViewModel

/**
 * The choice between online (0) and do not disturb (1) that the online-state view opens; the current
 * [userState] is marked, and a choice goes to the server through [viewModel].
 */
class UserOnlineStateChangeDialog(
    activity: FragmentActivity,
    private val userState: Int,
    private val viewModel: ChangeUserOnlineStateViewModel
) : BottomCustomDialog(activity) {

    override fun initContent(layout: FrameLayout) {
        View.inflate(layout.context, R.layout.dialog_online_state_change, layout)
        listOf(R.id.onlineStateOnline, R.id.onlineStateDontDisturb).forEachIndexed { state, id ->
            layout.findViewById<View>(id).apply {
                isSelected = state == userState
                setOnClickListener {
                    if (state != userState) viewModel.setUserStateByNet(state)
                    closeDialog()
                }
            }
        }
    }
}
