/*
 * Wraps a frame layout and hands all rounded-corner, shadow, border, outline and divider state to
 * one LayoutHelper, which every constructor builds. The public setters and properties forward to
 * the helper. The divider-alpha and border setters follow each change with invalidate, while the
 * radius, outline and shadow ones do not. onMeasure passes through the helper twice, once for the
 * specs and once for the measured size, and repeats the superclass measure when the results
 * differ. dispatchDraw paints the shadow and then the border after the children.
 */
package com.galleza.common.ui.xui.layout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.galleza.common.ui.xui.alpha.XUIAlphaFrameLayout

import helper.LayoutHelper

class XUIFrameLayout : XUIAlphaFrameLayout {
    /**
     * Set by initLayoutHelper as the last step of each constructor; because it is lateinit,
     * reading it before then throws UninitializedPropertyAccessException.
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
     * The helper gets the same attrs and defStyleAttr as the superclass, plus this view. The
     * inherited changeAlphaWhenDisable and changeAlphaWhenPress flags are then turned off.
     */
    private fun initLayoutHelper(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mLayoutHelper = LayoutHelper(context, attrs, defStyleAttr, this)
        changeAlphaWhenDisable = false
        changeAlphaWhenPress = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // The specs given to the superclass come from the helper rather than straight from the
        // parent.
        widthMeasureSpec = mLayoutHelper.getAdjustedWidthSpec(widthMeasureSpec)
        heightMeasureSpec = mLayoutHelper.getAdjustedHeightSpec(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = mLayoutHelper.getAdjustedWidth(widthMeasureSpec, measuredWidth)
        val height = mLayoutHelper.getAdjustedHeight(heightMeasureSpec, measuredHeight)
        // A second measure, using the helper's width and height as specs, happens only if either
        // differs from the spec of the first pass. Otherwise the size from the first pass is kept.
        if (widthMeasureSpec != width || heightMeasureSpec != height) {
            super.onMeasure(width, height)
        }
    }

    /**
     * 设置顶部分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setTopDividerAlpha(dividerAlpha: Int) {
        // Each divider setter stores its alpha on the helper and calls invalidate so the change is
        // drawn.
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
     * 设置左侧分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setLeftDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.leftDividerAlpha = dividerAlpha
        invalidate()
    }

    /**
     * 设置右侧分隔线透明度
     *
     * @param dividerAlpha alpha
     */
    fun setRightDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.rightDividerAlpha = dividerAlpha
        invalidate()
    }

    /**
     * 设置圆角矩形的几种属性值
     *
     * @param radius          圆角大小
     * @param shadowElevation 阴影大小
     * @param shadowAlpha     阴影透明度
     */
    fun setRadiusAndShadow(radius: Int, shadowElevation: Int, shadowAlpha: Float) {
        // These overloads only forward to the helper and do not call invalidate here.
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
        // The insets are forwarded in left, top, right, bottom order with no invalidate.
        mLayoutHelper.setOutlineInset(left, top, right, bottom)
    }

    /**
     * 圆角方向
     */
    var hideRadiusSide: Int
        get() = mLayoutHelper.getHideRadiusSide()
        set(hideRadiusSide) {
            // This class exposes the hide-radius side as a property, while XUIConstraintLayout
            // offers getHideRadiusSide and setHideRadiusSide functions for the same value.
            mLayoutHelper.setHideRadiusSide(hideRadiusSide)
        }

    /**
     * 设置边框颜色
     *
     * @param borderColor 颜色值
     */
    fun setBorderColor(borderColor: Int) {
        mLayoutHelper.borderColor = borderColor
        invalidate()
    }

    /**
     * 设置边框的大小
     *
     * @param borderWidth 大小值
     */
    fun setBorderWidth(borderWidth: Int) {
        mLayoutHelper.borderWidth = borderWidth
        // Border width and color only change the helper's state; invalidate makes the next frame
        // show them.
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
     * 阴影透明度
     */
    var shadowAlpha: Float
        get() = mLayoutHelper.getShadowAlpha()
        set(shadowAlpha) {
            // Every read and write goes to the helper, so this view holds no separate alpha value.
            mLayoutHelper.setShadowAlpha(shadowAlpha)
        }

    /**
     * 阴影颜色值
     */
    var _shadowColor: Int
        get() = mLayoutHelper.getShadowColor()
        set(shadowColor) {
            // The shadow color is read from and written to the helper on each access, with nothing
            // stored in this view.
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
     * Children are drawn by the superclass before the helper paints the shadow and then the
     * border, so both appear above the children. The width and height used are the current
     * laid-out size.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        mLayoutHelper.drawShadow(canvas, width, height)
        mLayoutHelper.drawBorder(canvas)
    }
}
