/*
 * Shows a horizontal row of user badges, with the official badge toggled either from a user model
 * or from a plain flag. The layout is picked once, at construction, from the first MedalView
 * styleable attribute. Both setters look the badges up by id on each call, so they rely on the
 * layout inflated in init.
 */
package com.galleza.lovemoons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quavatro.ingkee.common.plugin.model.UserModel

class MedalView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private var smallMode = false

    init {
        // Index 0 is the first attribute declared in the MedalView styleable; when it is absent
        // the default false selects the full-size layout.
        val array = context.obtainStyledAttributes(attr, R.styleable.MedalView, defStyleAttr, 0)
        smallMode = array.getBoolean(0, false)
        val layout = if (smallMode) {
            R.layout.view_user_medal_small
        } else {
            R.layout.view_user_medal
        }
        // Inflates into this view itself, so the badge ids the setters look up belong to the
        // chosen layout.
        View.inflate(context, layout, this)
        orientation = LinearLayout.HORIZONTAL
    }

    fun setSmallMode(smallMode: Boolean) {
        this.smallMode = smallMode

    }

    fun setUser(user: UserModel) {
        findViewById<ImageView>(R.id.userMadelOfficial).visibility =
            if (user.isOfficial()) View.VISIBLE else View.GONE
        // Authentication and VIP badges are always hidden.
        findViewById<ImageView>(R.id.userMadelAuthentication).visibility = View.GONE
        findViewById<ImageView>(R.id.userMadelVip).visibility = View.GONE
    }

    fun setMedal(official: Boolean, authenticated: Boolean, isVip: Boolean = false) {
        findViewById<ImageView>(R.id.userMadelOfficial).visibility =
            if (official) View.VISIBLE else View.GONE
        // Authentication and VIP badges are always hidden.
        findViewById<ImageView>(R.id.userMadelAuthentication).visibility = View.GONE
        findViewById<ImageView>(R.id.userMadelVip).visibility = View.GONE
    }

}
