/*
 * Shows text cut to a set number of lines with a tappable toggle label after it, and switches to
 * the full text when the label is tapped. setExpandableText stores the text, line limit and
 * labels, then calls setExpand. setExpand resets the full text and waits for the next layout pass
 * before applyExpandState rewrites it, because truncation needs the measured width. The label's
 * span calls setExpand with the opposite state, so each tap repeats this reset-then-rewrite cycle.
 */
package com.quavatro.ingkee.common.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.quavatro.ingkee.logger.IKLog
import util.ClickGuard as ClickUtil
import common.LogFormatter as LogMessages
class ExpandableTextView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Current state, which applyExpandState reads to choose the toggle label and whether to
     * truncate.
     */
    private var expanded = false

    private var fullText: String = ""
    private var ellipsis: String = ""
    /**
     * Line limit for the collapsed form. It stays -1 until setExpandableText receives a positive
     * limit.
     */
    private var collapsedLines: Int = -1
    private var expandText: String = ""
    private var foldText: String = ""

    fun setExpand(flag: Boolean) {
        synchronized(this) {
            expanded = flag
            if (flag) {
                maxLines = Integer.MAX_VALUE
            } else {
                maxLines = collapsedLines
            }
            setText(fullText)
            // The listener runs once: it removes itself before rewriting the text, because setting
            // text causes another layout that would otherwise call it again.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    update(this@ExpandableTextView, this@ExpandableTextView)
                }
            })
        }
    }

    fun setExpandableText(text: String, ellipsize: String = "...", limits: Int = 4, expand: String = "全文", fold: String = "收起") {
        synchronized(this) {
            setText(text)
            // With a limit of zero or less, the text is shown plainly and no toggle state is
            // stored.
            if (limits > 0) {
                this.fullText = text
                this.ellipsis = ellipsize
                this.collapsedLines = limits
                this.expandText = expand
                this.foldText = fold
                // LinkMovementMethod is what delivers taps to the ClickableSpan. A highlight color
                // of 0 hides the tap highlight.
                setMovementMethod(LinkMovementMethod.getInstance())
                highlightColor = 0
                setExpand(false)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyExpandState(view: TextView) {
        val fullText: CharSequence = view.text
        val toggleText: String = if (expanded) this.foldText else this.expandText
        var newText: SpannableString
        if (expanded) {
            newText = SpannableString("${fullText}${toggleText}")
        } else {
            val availableWidth = view.measuredWidth - view.paddingStart - view.paddingEnd
            val textPaint: TextPaint = view.paint
            val staticLayout = StaticLayout(fullText, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, view.lineSpacingMultiplier, view.lineSpacingExtra, false)
            IKLog.d(LogMessages.format("width=$availableWidth, lines=${staticLayout.lineCount}"))
            // Returning here leaves the full text set by setExpand on screen, with no toggle label
            // and no span.
            if (staticLayout.lineCount <= collapsedLines) { // 行数不够，不执行
                return
            }
            // Keeps the text up to the end of the last collapsed line, minus room for the ellipsis,
            // the toggle text and one character. For example, a line end of 40 with "..." and
            // "全文" keeps 34 characters.
            val currentText: String = fullText.subSequence(0, (staticLayout.getLineEnd(collapsedLines - 1) - (ellipsis.length + toggleText.length + 1)).coerceAtLeast(0)).toString()
            newText = SpannableString("$currentText$ellipsis$toggleText")
        }
        // The span covers only the trailing toggle label, so taps elsewhere in the text do
        // nothing.
        newText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickUtil.isFastClick(widget)) { // 快速点击直接返回
                    return
                }
                IKLog.d(LogMessages.format("isExpanded=${isExpanded()}"))
                setExpand(!isExpanded())
            }

            override fun updateDrawState(textPaint: android.text.TextPaint) {
                textPaint.color = Color.parseColor("#FF3475F2")
                textPaint.isUnderlineText = false
            }
        }, newText.length - toggleText.length, newText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = newText
    }

    private fun isExpanded(): Boolean {
        return expanded
    }

    private fun update(textView: TextView, expandableTextView: ExpandableTextView) {
        expandableTextView.applyExpandState(textView)
    }
}
