package com.galleza.lovemoons

import support.ApiResponse

internal class PackageBeanBlockLambda(private val block: PackageBeanLaunchBlock) : (ApiResponse<*>) -> Unit {

    override fun invoke(response: ApiResponse<*>) {
        UserInfoEditFragment.onPackageResult(block.listener.fragment)
    }
}
