/*
 * A title-bar ConstraintLayout that inflates its layout into itself and then fills the title, left
 * icon and right text from XML attributes. Callers can change the text, icon and click handlers
 * later through the setters. The child views are looked up with findViewById on each access, so
 * the setters work only after the inflate call in init has run.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galleza.lovemoons.R
import o.AppContextHolder as GlobalContext

class MessageTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.bar_message_list, this)
        // Attribute indexes follow the order of the MessageTitleBar styleable array.
        val a: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.MessageTitleBar, defStyleAttr, 0)
        if (a != null) {
            // Attribute indexes: 0 = left icon, 1 = right text, 2 = title
            setTitle(a.getString(2) ?: "")
            // A missing icon attribute gives resource id 0.
            setLeftRes(a.getResourceId(0, 0))
            // This runs even when the attribute is absent, so the right button always becomes
            // visible, showing empty text if nothing was set.
            setRightText(a.getString(1) ?: "")
            // A TypedArray must be recycled once its values have been read.
            a.recycle()
        }

        this.setBackgroundColor(GlobalContext.getContext().getColor(R.color.base_background))
    }

    /**
     * These are getters with no backing field, so init can call the setters even though the
     * getters are declared below it.
     */
    private val bar_title: TextView get() = findViewById(R.id.bar_title)
    private val bar_right_btn: TextView get() = findViewById(R.id.bar_right_btn)
    private val bar_left_btn: ImageView get() = findViewById(R.id.bar_left_btn)

    fun setTitle(s: String) {
        bar_title.text = s
    }

    fun setRightText(s: CharSequence?) {
        bar_right_btn.visibility = View.VISIBLE
        bar_right_btn.text = s
    }

    fun setLeft(resId: Int, clickEvent: (View) -> Unit) {
        setLeftRes(resId)
        setLeftClick(clickEvent)
    }

    fun setRightClick(clickEvent: (View) -> Unit) {
        bar_right_btn.setOnClickListener(clickEvent)
    }

    fun setLeftRes(resId: Int) {
        bar_left_btn.setImageResource(resId)
    }

    fun setLeftClick(clickEvent: (View) -> Unit) {
        bar_left_btn.setOnClickListener(clickEvent)
    }

}
