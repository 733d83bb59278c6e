/*
 * A ViewGroup that takes the size of its first child and pushes that size to the WindowManager on
 * every measure pass, so the hosting window follows the child. The child is measured against the
 * screen bounds from dispatchNestedPreFling. With no child, the wrapper and its window shrink to
 * 1x1. Layout pins the child at the origin. The WindowManager is fetched at construction using a
 * service name from the companion's decodeString.
 */
package com.galleza.lovemoons

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.WindowManager

import o.NestedScrollView
import util.DisplayUtils as dispatchNestedPreFling

class DragViewWrapper @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val windowManager = context.getSystemService(decodeString(charArrayOf())) as WindowManager

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            // With no child, both the wrapper and its window shrink to 1x1.
            setMeasuredDimension(1, 1)
            layoutParams.also {
                it.width = 1
                it.height = 1
            }.also {
                updateLayoutParams(it)
            }
        } else {
            getChildAt(0).also { child ->
                val widthExactly = child.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                val heightExactly = child.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                // The incoming specs are ignored: a MATCH_PARENT child gets EXACTLY the screen
                // size, and any other size gets AT_MOST it, so on a 1080-wide screen a
                // WRAP_CONTENT child measures at most 1080.
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(dispatchNestedPreFling.getScreenWidth(context), if (widthExactly) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(dispatchNestedPreFling.getScreenHeight(context), if (heightExactly) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST)
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }.also {
                setMeasuredDimension(it.measuredWidth, it.measuredHeight)
            }.also {
                // layoutParams must already be set here, since it is written without a null check.
                layoutParams.also { lp ->
                    lp.width = it.measuredWidth
                    lp.height = it.measuredHeight
                }.also { lp ->
                    updateLayoutParams(lp)
                }
            }
        }
    }

    // The view is attached directly to the window, so its size is pushed to the WindowManager
    private fun updateLayoutParams(params: ViewGroup.LayoutParams) {
        windowManager.updateViewLayout(this, params)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // A pass with unchanged bounds leaves the child where it was.
        if (changed) {
            if (childCount != 0) {
                getChildAt(0).also { it.layout(0, 0, it.measuredWidth, it.measuredHeight) }
            }
        }
    }

    companion object {

        private var firstChar: Char = '\u5f93'
        private var numChar: Char = '\u23dc'
        private var qualificationsChar: Char = '\uae7e'

        private var urlChar: Char = '\ucdab'

        // Decodes an encoded string pairwise; the first decoded char holds the length
        private fun decodeString(string: CharArray): String {
            val result = CharArray(string.size)
            val temp = CharArray(2)
            // Pairs are decoded in place through NestedScrollView.getNum, so the input length must
            // be even, because each step reads i + 1.
            for (i in result.indices step 2) {
                temp[0] = string[i]
                temp[1] = string[i + 1]
                NestedScrollView.getNum(temp, qualificationsChar, numChar, firstChar, urlChar)
                result[i] = temp[0]
                result[i + 1] = temp[1]
            }
            // The first decoded char gives the length: for a 10-char input whose first char
            // decodes to 7, the result is chars 1 through 7.
            return String(result, 1, result[0].toInt())
        }
    }


}
