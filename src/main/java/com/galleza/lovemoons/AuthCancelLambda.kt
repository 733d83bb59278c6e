package com.galleza.lovemoons

import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import o.ApiResponse

internal class AuthCancelLambda(private val cancelListener: AuthDialogCancelListener) :
    Function1<ApiResponse<*>, Unit> {
    override fun invoke(it: ApiResponse<*>) {
        cancelListener.outer.outer.listener.activity.isLoading = true
        cancelListener.outer.outer.listener.activity.finish()
        val entityCache: UserTimelineEntity =
            cancelListener.outer.outer.listener.activity.editModel.toEntity()
        cancelListener.outer.outer.listener.activity.viewModel.packageBean.checkLotteryHelper()
            .checkLottery(
                cancelListener.outer.outer.listener.activity.editModel.uid,
                entityCache.providerUnique()
            )
        if (cancelListener.outer.outer.listener.activity.isFinishing.not()) {
            cancelListener.outer.outer.listener.activity.finish()
        }
    }
}
