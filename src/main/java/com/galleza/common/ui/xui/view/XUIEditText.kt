/*
 * Gives an alpha-aware edit text the same LayoutHelper wiring: one helper per view holds radius,
 * shadow, border and divider state. Every member forwards to that helper. Measuring runs through
 * the helper's spec adjustment and may take two super passes. Drawing adds the shadow and then the
 * border above the children. Only the divider, border and hidden-side setters invalidate the view
 * themselves.
 */
package com.galleza.common.ui.xui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.galleza.common.ui.xui.alpha.XUIAlphaEditText
import helper.LayoutHelper

/**
 * Edit text whose corners, shadow, border and dividers are handled by a LayoutHelper bound to this
 * view.
 */
class XUIEditText : XUIAlphaEditText {
    /**
     * Set by initHelper from every constructor; a read before that point throws, as lateinit has
     * no default.
     */
    private lateinit var mLayoutHelper: LayoutHelper

    /**
     * Writes the top divider alpha to the helper and invalidates; the other three sides follow the
     * same pattern.
     */
    fun setTopDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.topDividerAlpha = dividerAlpha
        invalidate()
    }

    fun setBottomDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.bottomDividerAlpha = dividerAlpha
        invalidate()
    }

    fun setLeftDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.leftDividerAlpha = dividerAlpha
        invalidate()
    }

    fun setRightDividerAlpha(dividerAlpha: Int) {
        mLayoutHelper.rightDividerAlpha = dividerAlpha
        invalidate()
    }

    /**
     * Changing the hidden side invalidates at once, so the corner change shows on the next draw.
     */
    var hideRadiusSide: Int
        get() = mLayoutHelper.getHideRadiusSide()
        set(side) {
            mLayoutHelper.setHideRadiusSide(side)
            invalidate()
        }

    constructor(context: Context) : super(context) {
        initHelper(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initHelper(context, attrs, defStyle)
    }

    /**
     * The shadowing vals replace the incoming specs with the helper-adjusted ones before the first
     * measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMeasureSpec = mLayoutHelper.getAdjustedWidthSpec(widthMeasureSpec)
        val heightMeasureSpec = mLayoutHelper.getAdjustedHeightSpec(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The helper compares against the first pass's measured width and height to produce the
        // values for an optional remeasure.
        val widthSize = mLayoutHelper.getAdjustedWidth(widthMeasureSpec, measuredWidth)
        val heightSize = mLayoutHelper.getAdjustedHeight(heightMeasureSpec, measuredHeight)
        // Measure again only when the helper changed the resulting specs
        if (widthMeasureSpec != widthSize || heightMeasureSpec != heightSize) {
            // The second pass uses the helper's values as specs and overrides the first result.
            super.onMeasure(widthSize, heightSize)
        }
    }

    /**
     * Builds the helper with the same attrs and defStyle the super constructor saw, then clears
     * both alpha-change flags of the base class.
     */
    private fun initHelper(context: Context, attrs: AttributeSet?, defStyle: Int) {
        mLayoutHelper = LayoutHelper(context, attrs, defStyle, this)
        setChangeAlphaWhenDisable(false)
        setChangeAlphaWhenPress(false)
    }

    /**
     * Corner and shadow changes go to the helper without an invalidate here.
     */
    fun setRadiusAndShadow(radius: Int, shadowElevation: Int, shadowAlpha: Float) {
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha)
    }

    fun setRadiusAndShadow(radius: Int, hideRadiusSide: Int, shadowElevation: Int, shadowAlpha: Float) {
        mLayoutHelper.setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowAlpha)
    }

    fun setRadiusAndShadow(radius: Int, hideRadiusSide: Int, shadowElevation: Int, shadowColor: Int, shadowAlpha: Float) {
        mLayoutHelper.setRadiusAndShadow(radius, hideRadiusSide, shadowElevation, shadowColor, shadowAlpha)
    }

    fun setRadius(radius: Int, hideRadiusSide: Int) {
        mLayoutHelper.setRadius(radius, hideRadiusSide)
    }

    var radius: Int
        get() = mLayoutHelper.getRadius()
        set(radius) {
            mLayoutHelper.setRadius(radius)
        }

    fun setOutlineInset(left: Int, top: Int, right: Int, bottom: Int) {
        mLayoutHelper.setOutlineInset(left, top, right, bottom)
    }

    fun setBorderColor(borderColor: Int) {
        mLayoutHelper.borderColor = borderColor
        invalidate()
    }

    fun setBorderWidth(borderWidth: Int) {
        mLayoutHelper.borderWidth = borderWidth
        invalidate()
    }

    fun setShowBorderOnlyBeforeL(showBorderOnlyBeforeL: Boolean) {
        mLayoutHelper.showBorderOnlyBeforeL = showBorderOnlyBeforeL
        invalidate()
    }

    fun setUseThemeGeneralShadowElevation() {
        mLayoutHelper.setUseThemeGeneralShadowElevation()
    }

    fun setOutlineExcludePadding(outlineExcludePadding: Boolean) {
        mLayoutHelper.setOutlineExcludePadding(outlineExcludePadding)
    }

    var shadowElevation: Int
        get() = mLayoutHelper.getShadowElevation()
        set(shadowElevation) {
            mLayoutHelper.setShadowElevation(shadowElevation)
        }

    var shadowAlpha: Float
        get() = mLayoutHelper.getShadowAlpha()
        set(shadowAlpha) {
            mLayoutHelper.setShadowAlpha(shadowAlpha)
        }

    var _shadowColor: Int
        get() = mLayoutHelper.getShadowColor()
        set(shadowColor) {
            mLayoutHelper.setShadowColor(shadowColor)
        }

    fun setOuterNormalColor(outerNormalColor: Int) {
        mLayoutHelper.setOuterNormalColor(outerNormalColor)
    }

    /**
     * The shadow and border are painted after super.dispatchDraw, so they appear over the text
     * content, with the border last.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        mLayoutHelper.drawShadow(canvas, width, height)
        mLayoutHelper.drawBorder(canvas)
    }
}
