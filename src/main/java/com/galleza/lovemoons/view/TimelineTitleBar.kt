/*
 * Builds a title bar from an inflated layout with a left image button, a title text and a right
 * text button, filling them from XML attributes at construction. Setters find child views through
 * a lazy id cache, so the layout must be inflated before any lookup, which init does first.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galleza.lovemoons.R

import java.util.HashMap

import kotlin.jvm.JvmOverloads

import o.FunctionClickListener

// 封装标题Bar,只显示左边按钮,标题文本,右边按钮
class TimelineTitleBar @JvmOverloads constructor(
        context: Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.bar_message_list, this)

        // Indexes 2, 0 and 1 feed the title, left image and right text; a missing string becomes
        // empty and a missing resource id becomes 0.
        context.obtainStyledAttributes(attrs, R.styleable.TimelineTitleBar, defStyleAttr, 0)?.run {
            setTitle(getString(2) ?: "")
            setLeftRes(getResourceId(0, 0))
            // Because setRightText also sets visibility, the right button is shown even when no
            // text attribute is given.
            setRightText(getString(1) ?: "")
            recycle()
        }

        setBackgroundColor(resources.getColor(R.color.base_background))
    }

    // 设置标题
    fun setTitle(title: String) {
        getCachedView(R.id.bar_title).let {
            it as TextView
        }.text = title
    }

    // 设置左按钮
    fun setLeft(resId: Int, clickEvent: (View) -> Unit) {
        setLeftRes(resId)
        setLeftClick(clickEvent)
    }

    // 设置右按钮
    fun setRightText(text: CharSequence?) {
        getCachedView(R.id.bar_right_btn).let {
            it as TextView
        }.run {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    fun setRightView(block: TextView.() -> Unit) =
        getCachedView(R.id.bar_right_btn).let {
            it as TextView
        }.block()


    /**
     * v!! throws if the listener receives a null view.
     */
    fun setLeftClick(clickEvent: (View) -> Unit) =
        getCachedView(R.id.bar_left_btn).let {
            it as ImageView
        }.setOnClickListener(FunctionClickListener { v -> clickEvent(v!!) })

    fun setRightClick(clickEvent: (View) -> Unit) =
        getCachedView(R.id.bar_right_btn).let {
            it as TextView
        }.setOnClickListener(FunctionClickListener { v -> clickEvent(v!!) })

    fun setLeftRes(resId: Int) =
        getCachedView(R.id.bar_left_btn).let {
            it as ImageView
        }.setImageResource(resId)

    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // getOrPut stores each id's findViewById result once; a null result is looked up again on
        // the next call.
        return viewCache!!.getOrPut(id, { this.findViewById<View>(id) })
    }

}
