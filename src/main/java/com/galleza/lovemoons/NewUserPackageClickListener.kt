/*
 * Handles a press on the dialog by calling forbidMember on ChatGroupApi, aimed at the sender of
 * the given chat message in the activity's current group, and then dismisses the dialog. The
 * request's success callback is the shared NewUserPackageTitleHandler object, which shows a toast.
 */
package com.galleza.lovemoons

import android.content.DialogInterface
import com.galleza.lovemoons.bean.GroupChatBean
import com.galleza.lovemoons.family.http.ApiChatGroupForbiddenParams
import o.ApiResponse
import o.FamilyApi as ChatGroupApi
import o.request as launchRequest

internal class NewUserPackageClickListener(
    private val activity: FamilyGroupChatActivity, 
    private val bean: GroupChatBean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // On success, the handler shows the response message. If that message is null or blank, it
        // shows a string built from its own table instead.
        val packageTitleHandler: Function1<ApiResponse<*>, Unit> = NewUserPackageTitleHandler
        
        activity.launchRequest(
            ChatGroupApi::class.java,
            { 
                // The group id and sender id are read only when launchRequest runs this lambda
                // with the API instance, not when the listener is built.
                val beans = activity.groupId
                val open = bean.senderId()
                it.forbidMember(
                    ApiChatGroupForbiddenParams(
                        groupBeanId = beans,
                        toUserId = open,
                        type = 1
                    )
                )
            },
            success = packageTitleHandler
        )
        // Failures while dismissing the dialog are ignored
        try {
            // A null dialog is skipped by the safe call.
            dialog?.dismiss()
        } catch (e: Exception) {
        }
    }
}
