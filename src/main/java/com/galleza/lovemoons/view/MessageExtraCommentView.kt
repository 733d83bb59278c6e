package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The line under an own chat message that names the areas and privileges the server noted on it. */
class MessageExtraCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTextList(areas: List<String>, privileges: List<String>) {
        text = (areas + privileges).joinToString(" · ")
    }
}
