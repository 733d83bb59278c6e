/*
 * Opens the red packet dialog for a chat message, passing it the live id and an action to run
 * afterwards.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.red_package.RedPackageOpenDialog

class RedPackOpenAction(val activity: FamilyGroupChatActivity) :
    (GroupChatBean) -> Unit {

    override fun invoke(bean: GroupChatBean) {
        RedPackageOpenDialog.open(
            activity, activity.viewModel.liveId, bean,
            if (bean.isSenderOne() || bean.content_2.redPackContent.hasGet()) ShowRedPackageDetailLambda(activity, bean)
            else RedPackContentAction(
                this,
                bean
            )
        )
    }
}
