/*
 * Turns any exception into the owner fragment's user info text and ignores the exception itself.
 */
package com.galleza.lovemoons

internal class PropertyJsonError(private val owner: UserInfoEditFragmentViewCreatedLambda) : (Exception) -> String {

    override fun invoke(e: Exception): String {
        return UserInfoEditFragment.userInfoText(owner.fragment)
    }
}
