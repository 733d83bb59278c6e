/*
 * Wraps a constraint layout so that corner radius, shadow, border, outline and edge-divider
 * settings all live in one LayoutHelper, which every constructor creates. Each public setter,
 * getter and property forwards to that helper. The divider-alpha, border-color, border-width and
 * before-L border setters also call invalidate, so the view redraws with the new value. onMeasure
 * lets the helper rewrite the incoming specs and then the measured size, and measures again when
 * these differ. dispatchDraw draws the children first and then has the helper paint the shadow and
 * border over them.
 */
package com.galleza.common.ui.xui.layout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.galleza.common.ui.xui.alpha.XUIAlphaConstraintLayout

import helper.LayoutHelper

class XUIConstraintLayout : XUIAlphaConstraintLayout {

    /**
     * Assigned by initLayoutHelper at the end of every constructor; because it is lateinit, any
     * read before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mLayoutHelper: LayoutHelper

    constructor(context: Context) : super(context) {
        initLayoutHelper(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayoutHelper(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayoutHelper(context, attrs, defStyleAttr)
    }

    /**
     * The helper receives this view and the same attrs and defStyleAttr that were passed to the
     * superclass constructor. The inherited changeAlphaWhenPress and changeAlphaWhenDisable flags
     * are then cleared for this layout.
     */
    private fun initLayoutHelper(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mLayoutHelper = LayoutHelper(context, attrs, defStyleAttr, this)
        changeAlphaWhenPress = false
        changeAlphaWhenDisable = false
    }

    /**
     * 设置顶部分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setTopDividerAlpha(dividerAlpha: Int) {
        // The value is only stored on the helper; invalidate requests a redraw so it becomes
        // visible. The other three divider setters follow the same two steps.
        mLayoutHelper.topDividerAlpha = dividerAlpha
        invalidate()
    }

    /**
     * 设置底部分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setBottomDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.bottomDividerAlpha = dividerAlpha
        invalidate()
    }

    /**
     * 设置左侧的分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setLeftDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.leftDividerAlpha = dividerAlpha
        invalidate()
    }

    /**
     * 设置右侧的分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setRightDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.rightDividerAlpha = dividerAlpha
        invalidate()
    }
    /**
     * Measurement runs in two stages: the helper adjusts both specs before the superclass
     * measures, then derives a final width and height from each adjusted spec and the size the
     * superclass measured.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        widthMeasureSpec = mLayoutHelper.getAdjustedWidthSpec(widthMeasureSpec)
        heightMeasureSpec = mLayoutHelper.getAdjustedHeightSpec(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = mLayoutHelper.getAdjustedWidth(widthMeasureSpec, measuredWidth)
        val height = mLayoutHelper.getAdjustedHeight(heightMeasureSpec, measuredHeight)
        // The superclass measures a second time, with the helper's results used as measure specs,
        // only when either result differs from the spec used in the first pass. If both results
        // equal the adjusted specs, the first measurement stands.
        if (widthMeasureSpec != width || heightMeasureSpec != height) {
            super.onMeasure(width, height)
        }
    }

    /**
     * 设置圆角矩形的几种属性值
     *
     * @param radius          圆角大小
     * @param shadowElevation 阴影大小
     * @param shadowAlpha     阴影透明度
     */
    fun setRadiusAndShadow(radius: Int, shadowElevation: Int, shadowAlpha: Float) {
        // Unlike the divider and border setters, the radius and shadow setters here do not call
        // invalidate themselves.
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha)
    }

    /**
     * 设置圆角矩形的几种属性值
     *
     * @param radius          圆角大小
     * @param hideRadiusSide  圆角剪切方向
     * @param shadowElevation 阴影大小
     * @param shadowAlpha     阴影透明度
     */
    fun setRadiusAndShadow(radius: Int, hideRadiusSide: Int, shadowElevation: Int, shadowAlpha: Float) {
        mLayoutHelper.setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowAlpha)
    }

    /**
     * 设置圆角矩形的几种属性值
     *
     * @param radius          圆角大小
     * @param hideRadiusSide  圆角剪切方向
     * @param shadowElevation 阴影大小
     * @param shadowColor     阴影颜色
     * @param shadowAlpha     阴影透明度;
     */
    fun setRadiusAndShadow(radius: Int, hideRadiusSide: Int, shadowElevation: Int, shadowColor: Int, shadowAlpha: Float) {
        mLayoutHelper.setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowColor, shadowAlpha)
    }

    /**
     * 设置圆角矩形边角的大小及剪切方向
     *
     * @param radius         圆角大小
     * @param hideRadiusSide 圆角剪切方向
     */
    fun setRadius(radius: Int, hideRadiusSide: Int) {
        mLayoutHelper.setRadius(radius, hideRadiusSide)
    }

    /**
     * 圆角矩形圆角大小
     */
    var radius: Int
        get() = mLayoutHelper.getRadius()
    set(radius) {
        mLayoutHelper.setRadius(radius)
    }

    /**
     * 调整Outline的大小
     */
    fun setOutlineInset(left: Int, top: Int, right: Int, bottom: Int) {
        // The four values are passed to the helper in left, top, right, bottom order, and this
        // method does not invalidate.
        mLayoutHelper.setOutlineInset(left, top, right, bottom)
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor 颜色值
     */
    fun setBorderColor(borderColor: Int) {
        mLayoutHelper.borderColor = borderColor
        // Border color and width are stored on the helper and shown on the next draw, which
        // invalidate schedules.
        invalidate()
    }

    /**
     * 设置边框的大小
     *
     * @param borderWidth 大小值
     */
    fun setBorderWidth(borderWidth: Int) {
        mLayoutHelper.borderWidth = borderWidth
        invalidate()
    }

    /**
     * 设置是否仅在 Android L 之前显示边框
     *
     * @param showBorderOnlyBeforeL 布尔值
     */
    fun setShowBorderOnlyBeforeL(showBorderOnlyBeforeL: Boolean) {
        mLayoutHelper.showBorderOnlyBeforeL = showBorderOnlyBeforeL
        invalidate()
    }

    /**
     * 获取圆角方向
     */
    fun getHideRadiusSide(): Int {
        // This class exposes the hide-radius side as a getter and setter function pair, while
        // XUIFrameLayout exposes it as the hideRadiusSide property.
        return mLayoutHelper.getHideRadiusSide()
    }

    /**
     * 设置圆角方向
     */
    fun setHideRadiusSide(hideRadiusSide: Int) {
        mLayoutHelper.setHideRadiusSide(hideRadiusSide)
    }

    /**
     * 使用主题默认的阴影高度大小
     */
    fun setUseThemeGeneralShadowElevation() {
        mLayoutHelper.setUseThemeGeneralShadowElevation()
    }

    /**
     * Outline是否排除padding
     *
     * @param outlineExcludePadding 布尔值
     */
    fun setOutlineExcludePadding(outlineExcludePadding: Boolean) {
        mLayoutHelper.setOutlineExcludePadding(outlineExcludePadding)
    }

    /**
     * 圆角阴影大小
     */
    var shadowElevation: Int
        get() = mLayoutHelper.getShadowElevation()
        set(elevation) {
            mLayoutHelper.setShadowElevation(elevation)
        }

    /**
     * 阴影颜色
     */
    var _shadowColor: Int
        get() = mLayoutHelper.getShadowColor()
        set(shadowColor) {
            // Both accessors go straight to the helper on every access, and this view keeps no
            // copy of the color.
            mLayoutHelper.setShadowColor(shadowColor)
        }

    /**
     * 设置外层常态颜色
     *
     * @param color 颜色值
     */
    fun setOuterNormalColor(color: Int) {
        mLayoutHelper.setOuterNormalColor(color)
    }

    /**
     * 获取阴影透明度
     */
    fun getShadowAlpha(): Float {
        // Shadow alpha is a function pair here, while XUIFrameLayout exposes it as a shadowAlpha
        // property.
        return mLayoutHelper.getShadowAlpha()
    }

    /**
     * 设置阴影透明度
     *
     * @param shadowAlpha 阴影透明度
     */
    fun setShadowAlpha(shadowAlpha: Float) {
        mLayoutHelper.setShadowAlpha(shadowAlpha)
    }

    /**
     * The superclass draws the children first, so the shadow and then the border, painted
     * afterwards, land on top of them. The current width and height are read at draw time, after
     * layout has set them.
     */
    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        mLayoutHelper.drawShadow(canvas, width, height)
        mLayoutHelper.drawBorder(canvas)
    }
}
