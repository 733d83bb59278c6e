/*
 * Turns a verification status response into the profile's verified mark. Status 1 shows it as
 * verified and status 0 as not verified; a null response, null data or any other status leaves the
 * mark as it was and calls nothing on the view.
 */
package com.galleza.lovemoons.view

import android.content.Context
import o.ApiResponse
import o.AuthenticationStatusBean as VerificationInfo

internal class UserInfoViewVerificationCallback(
    private val view: UserInfoView,
    private val context: Context
) : (ApiResponse<VerificationInfo?>?) -> Unit {

    override fun invoke(response: ApiResponse<VerificationInfo?>?) {
        if (response?.data != null) {
            // Returning here keeps a verified result from falling through to the status-0 check.
            if (response?.data?.status == 1) {
                view.updateVerification(context, true)
                return
            }
            if (response?.data?.status == 0) {
                view.updateVerification(context, false)
            }
        }
    }

    companion object {
        private var xorKey: Long = -7275675172446926314L
    }

    // The first char is the seed; each following char is XOR-ed with its index times the seed and the key.
    private fun decodeString(cs: CharArray): String {
        val k0 = cs[0]
        return CharArray(cs.size - 1) {
            val index = it + 1
            ((cs[index].code xor index * k0.code).toLong() xor xorKey).toInt().toChar()
        }.concatToString()
    }
}
