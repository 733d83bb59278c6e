/*
 * Ignores the response content and passes the fragment reached through the block's listener to the
 * package-result handler.
 */
package com.galleza.lovemoons

import o.ApiResponse

internal class PackageBeanBlockLambda(private val block: UserInfoEditClickBlock) : (ApiResponse<*>) -> Unit {

    override fun invoke(response: ApiResponse<*>) {
        UserInfoEditFragment.onPackageResult(block.listener.fragment)
    }
}
