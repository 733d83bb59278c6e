/*
 * Gives a ConstraintLayout the pressed and disabled alpha of AlphaViewHelper. State changes reach
 * the layout first and then the helper, and two properties switch either reaction on or off.
 */
package com.galleza.common.ui.xui.alpha

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import o.AlphaViewHelper

/** A ConstraintLayout whose alpha follows its pressed and enabled states through o/AlphaViewHelper. */
open class XUIAlphaConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var helper: AlphaViewHelper? = null

    /**
     * The helper is created on first use and kept in helper.
     */
    private val alphaViewHelper: AlphaViewHelper
        get() = helper ?: AlphaViewHelper(this).also { helper = it }

    /**
     * The initial true is only stored in the field, so the helper learns of this flag only once
     * the setter runs.
     */
    var changeAlphaWhenPress = true
        set(value) {
            field = value
            alphaViewHelper.setPressedEnabled(value)
        }

    var changeAlphaWhenDisable = true
        set(value) {
            field = value
            alphaViewHelper.setDisabledEnabled(value)
        }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaViewHelper.setPressed(this, pressed)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alphaViewHelper.setEnabled(this, enabled)
    }
}
