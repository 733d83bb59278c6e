/*
 * Sets a view's alpha from its pressed and enabled states. setPressed and setEnabled work out a
 * value from theme-configured switches and alphas, then write it to a weakly held target. Of the
 * two switch setters, only the disabled one reapplies alpha at once.
 */
package o

import android.view.View
import com.galleza.common.ui.R
import java.lang.ref.WeakReference

/**
 * [AlphaViewHelper] 是一个根据 View 的状态改变其 Alpha 的辅助类，主要用于以下方面：
 *
 * 1. 按下状态，改变 View 的 Alpha；
 * 2. 禁用状态，改变 View 的 Alpha；
 */
internal class AlphaViewHelper(target: View): IAlphaViewHelper {

    /**
     * A weak reference keeps the helper from holding the view alive, and each method returns
     * quietly once the view has been collected.
     */
    private var targetRef = WeakReference<View>(target)

    private val normalAlpha = 1F

    /**
     * True and 0.5 are passed as fallbacks for the switches and alphas.
     */
    private var pressedEnabled = AttrResolver.getBoolean(target.context, R.attr.xui_switch_alpha_pressed, true)
    private var pressedAlpha = AttrResolver.getFloat(target.context, R.attr.xui_alpha_pressed, 0.5F)

    private var disabledEnabled = AttrResolver.getBoolean(target.context, R.attr.xui_switch_alpha_disabled, true)
    private var disabledAlpha = AttrResolver.getFloat(target.context, R.attr.xui_alpha_disabled, 0.5F)

    override fun setPressed(current: View, pressed: Boolean) {
        val target = targetRef.get() ?: return
        if (current.isEnabled) {
            // Clickability is read from current, not from target. With the defaults, a clickable
            // view gets 0.5 while pressed and 1 once released.
            target.alpha = allowPressedEnabled(target, pressed, current.isClickable)
        } else if (disabledEnabled) {
            // 禁用状态下只有开启了禁用透明度才改变 Alpha
            target.alpha = disabledAlpha
        }
    }

    override fun setEnabled(current: View, enabled: Boolean) {
        val target = targetRef.get() ?: return
        val alpha = allowDisabledEnabled(target, enabled)
        // Enabled state is copied to the target only when a different view drives it, and only if
        // it differs.
        if (current != target) {
            if (target.isEnabled != enabled) {
                target.isEnabled = enabled
            }
        }
        target.alpha = alpha
    }

    override fun setPressedEnabled(enabled: Boolean) {
        pressedEnabled = enabled
    }

    override fun setDisabledEnabled(enabled: Boolean) {
        disabledEnabled = enabled
        targetRef.get()?.let {
            // Passing the target as current reapplies alpha at once and skips the copying branch.
            setEnabled(it, it.isEnabled)
        }
    }

    private fun allowPressedEnabled(target: View, pressed: Boolean, isClickable: Boolean): Float {
        return if (pressedEnabled
            && pressed
            && isClickable) pressedAlpha else normalAlpha
    }

    private fun allowDisabledEnabled(target: View, enabled: Boolean): Float {
        return if (disabledEnabled) {
            if (enabled) normalAlpha else disabledAlpha
        } else normalAlpha
    }
}
