// Stand-in for XUI's layout helper as the tree's XUI button and edit text name it (helper.ShapeHelper; XUI's
// XUILayoutHelper, a view library in no registry here). It keeps the corner, shadow, border and divider settings
// that the views hand it, leaves the measure specs as they are and draws nothing: the shape renderer is not rebuilt.
package helper

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class ShapeHelper(context: Context, attrs: AttributeSet?, defStyleAttr: Int, owner: View) {
    private var topDividerAlpha = 0
    private var bottomDividerAlpha = 0
    private var leftDividerAlpha = 0
    private var rightDividerAlpha = 0
    private var borderColor = 0
    private var borderWidth = 0
    private var showBorderOnlyBeforeL = false
    private var radius = 0
    private var hideRadiusSide = 0
    private var shadowElevation = 0
    private var shadowAlpha = 0f
    private var shadowColor = 0

    fun adjustWidthSpec(widthMeasureSpec: Int) = widthMeasureSpec

    fun adjustHeightSpec(heightMeasureSpec: Int) = heightMeasureSpec

    fun resolveWidth(widthMeasureSpec: Int, measuredWidth: Int) = widthMeasureSpec

    fun resolveHeight(heightMeasureSpec: Int, measuredHeight: Int) = heightMeasureSpec

    fun setTopDividerAlpha(dividerAlpha: Int) {
        topDividerAlpha = dividerAlpha
    }

    fun setBottomDividerAlpha(dividerAlpha: Int) {
        bottomDividerAlpha = dividerAlpha
    }

    fun setLeftDividerAlpha(dividerAlpha: Int) {
        leftDividerAlpha = dividerAlpha
    }

    fun setRightDividerAlpha(dividerAlpha: Int) {
        rightDividerAlpha = dividerAlpha
    }

    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
    }

    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
    }

    fun setShowBorderOnlyBeforeL(showBorderOnlyBeforeL: Boolean) {
        this.showBorderOnlyBeforeL = showBorderOnlyBeforeL
    }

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

    fun setShadowElevation(shadowElevation: Int) {
        this.shadowElevation = shadowElevation
    }

    fun getShadowAlpha() = shadowAlpha

    fun setShadowAlpha(shadowAlpha: Float) {
        this.shadowAlpha = shadowAlpha
    }

    fun get_shadowColor() = shadowColor

    fun set_shadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
    }

    fun setOuterNormalColor(outerNormalColor: Int) {
    }

    fun drawShape(canvas: Canvas, width: Int, height: Int) {
    }

    fun drawOverlay(canvas: Canvas) {
    }
}
