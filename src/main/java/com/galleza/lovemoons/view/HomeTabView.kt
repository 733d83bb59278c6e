package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * One tab of [HomeTabLayout]: holds the tab's label and is selected (so are its children) while checked;
 * a click goes to the listener that the tab bar sets.
 */
class HomeTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : LinearLayout(context, attributeSet, defaultStyle) {

    init {
        gravity = Gravity.CENTER
    }

    fun setCheck(checked: Boolean) {
        isSelected = checked
    }

    fun setOnClickLis(listener: ((HomeTabView) -> Unit)?) {
        setOnClickListener(listener?.let { { _ -> it(this) } })
    }
}
