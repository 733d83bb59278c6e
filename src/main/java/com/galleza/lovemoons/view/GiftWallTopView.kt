package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.quavatro.ingkee.common.plugin.model.UserModel

/**
 * The top row of the family chat's gift wall: the members a gift can go to, by nick; a tap picks or unpicks one.
 * [selectUsers] are the members picked.
 */
class GiftWallTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val selectUsers = ArrayList<UserModel>()

    fun setUser(user: UserModel) {
        setUsers(listOf(user))
        setSelectUsers(listOf(user))
    }

    fun setUsers(users: List<UserModel>) {
        removeAllViews()
        selectUsers.retainAll { u -> users.any { it.id == u.id } }
        users.forEach { user ->
            addView(TextView(context).apply {
                text = user.nick
                setPadding(24, 8, 24, 8)
                tag = user
                isSelected = selectUsers.any { it.id == user.id }
                setOnClickListener {
                    isSelected = !isSelected
                    if (isSelected) selectUsers.add(user) else selectUsers.removeAll { it.id == user.id }
                }
            })
        }
    }

    fun setSelectUsers(users: List<UserModel>) {
        selectUsers.clear()
        selectUsers.addAll(users)
        for (i in 0 until childCount) getChildAt(i).let { v -> v.isSelected = users.any { it.id == (v.tag as UserModel).id } }
    }
}
