/*
 * Value listener that casts each delivered value to a nullable user model and binds it to the card
 * view holder only when it is non-null.
 */
package com.galleza.lovemoons

import com.quavatro.ingkee.common.plugin.model.UserModel
import common.ValueListener

internal class UserModelConsumer<T>(
        private val outer: CardActivity.CardAdapter.CardViewHolder
): ValueListener<T> {
    override fun onValue(it: T) = onUser(it as UserModel?)

    fun onUser(user: UserModel?) {
        user ?: return
        outer.bindUser(user)
    }
}
