/*
 * Keeps a button's alpha in step with its pressed and enabled state. Each change goes first to the
 * button and then to one AlphaViewHelper, and the two setters switch either reaction on or off.
 */
package com.galleza.common.ui.xui.alpha

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import o.AlphaViewHelper

/** A Button whose alpha follows its pressed and enabled states through o/AlphaViewHelper. */
open class XUIAlphaButton : AppCompatButton {
    private var helper: AlphaViewHelper? = null

    /**
     * The helper is made on first use and kept in helper, so every call reaches the same instance.
     */
    private val alphaViewHelper: AlphaViewHelper
        get() = helper ?: AlphaViewHelper(this).also { helper = it }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alphaViewHelper.setPressed(this, pressed)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alphaViewHelper.setEnabled(this, enabled)
    }

    /**
     * The value goes straight to the helper; the button keeps no copy of it.
     */
    fun setChangeAlphaWhenPress(changeAlphaWhenPress: Boolean) {
        alphaViewHelper.setPressedEnabled(changeAlphaWhenPress)
    }

    fun setChangeAlphaWhenDisable(changeAlphaWhenDisable: Boolean) {
        alphaViewHelper.setDisabledEnabled(changeAlphaWhenDisable)
    }
}
