/*
 * Holds one user's state, keyed by the user id.
 */
package com.galleza.lovemoons.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 *@Title: 用户状态file
 */
class UserStateBean : ProguardKeep {
    @SerializedName("id")
    var id: Int = 0 // 用户id

    /**
     * Starts at 1, so a fresh bean and EMPTY both carry state 1, while their id starts at 0.
     */
    @SerializedName("userState")
    var userState: Int = 1

    companion object {
        /**
         * 空的state
         */
        val EMPTY = UserStateBean()
    }
}
