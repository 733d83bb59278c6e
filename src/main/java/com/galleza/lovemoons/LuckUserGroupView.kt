package com.galleza.lovemoons

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import com.quavatro.ingkee.common.plugin.model.UserModel

/** The users the luck dialog offers, one check box each, all picked at first; a tap on one goes to [onUserSelect]. */
class LuckUserGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onUserSelect: ((UserModel) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setUserGroup(users: List<UserModel>) {
        removeAllViews()
        users.forEach { user ->
            addView(CheckBox(context).apply {
                text = user.nick
                isChecked = true
                setOnClickListener { onUserSelect?.invoke(user) }
            })
        }
    }
}
