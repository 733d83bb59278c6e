// Stand-in for XUI's layout helper (XUILayoutHelper of the XUI view library, in no registry here; the tree's XUI
// layouts, button and edit text name it helper.LayoutHelper). It keeps the corner, shadow, border and divider settings
// that the views hand it, leaves the measure specs as they are and draws nothing: the shape renderer is not rebuilt.
package helper

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Settings go in through the setRadiusAndShadow overloads or the single setters and come back
 * unchanged through the getters; the shorter overloads keep the side mask and shadow colour
 * already held.
 */
class LayoutHelper(context: Context, attrs: AttributeSet?, defStyleAttr: Int, owner: View) {
    var topDividerAlpha = 0
    var bottomDividerAlpha = 0
    var leftDividerAlpha = 0
    var rightDividerAlpha = 0
    var borderColor = 0
    var borderWidth = 0
    var showBorderOnlyBeforeL = false
    private var radius = 0
    private var hideRadiusSide = 0
    private var shadowElevation = 0
    private var shadowAlpha = 0f
    private var shadowColor = 0

    fun getAdjustedWidthSpec(widthMeasureSpec: Int) = widthMeasureSpec

    fun getAdjustedHeightSpec(heightMeasureSpec: Int) = heightMeasureSpec

    fun getAdjustedWidth(widthMeasureSpec: Int, measuredWidth: Int) = widthMeasureSpec

    fun getAdjustedHeight(heightMeasureSpec: Int, measuredHeight: Int) = heightMeasureSpec

    fun setRadiusAndShadow(radius: Int, shadowElevation: Int, shadowAlpha: Float) =
        setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowAlpha)

    fun setRadiusAndShadow(radius: Int, hideRadiusSide: Int, shadowElevation: Int, shadowAlpha: Float) =
        setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowColor, shadowAlpha)

    fun setRadiusAndShadow(radius: Int, hideRadiusSide: Int, shadowElevation: Int, shadowColor: Int, shadowAlpha: Float) {
        this.radius = radius
        this.hideRadiusSide = hideRadiusSide
        this.shadowElevation = shadowElevation
        this.shadowColor = shadowColor
        this.shadowAlpha = shadowAlpha
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setRadius(radius: Int, hideRadiusSide: Int) {
        this.radius = radius
        this.hideRadiusSide = hideRadiusSide
    }

    fun getRadius() = radius

    /**
     * This setter and the theme-elevation, outline-padding and outer-colour setters ignore their
     * arguments here, while XUI stores them and redraws the outline.
     */
    fun setOutlineInset(left: Int, top: Int, right: Int, bottom: Int) {
    }

    fun getHideRadiusSide() = hideRadiusSide

    fun setHideRadiusSide(hideRadiusSide: Int) {
        this.hideRadiusSide = hideRadiusSide
    }

    fun setUseThemeGeneralShadowElevation() {
    }

    fun setOutlineExcludePadding(outlineExcludePadding: Boolean) {
    }

    fun getShadowElevation() = shadowElevation

    fun setShadowElevation(elevation: Int) {
        shadowElevation = elevation
    }

    fun getShadowAlpha() = shadowAlpha

    fun setShadowAlpha(shadowAlpha: Float) {
        this.shadowAlpha = shadowAlpha
    }

    fun getShadowColor() = shadowColor

    fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
    }

    fun setOuterNormalColor(color: Int) {
    }

    fun drawShadow(canvas: Canvas, width: Int, height: Int) {
    }

    fun drawBorder(canvas: Canvas) {
    }
}
