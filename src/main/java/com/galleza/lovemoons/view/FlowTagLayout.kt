/*
 * Arranges child views in rows from left to right, starting a new row when the next child would
 * not fit the available width, and builds those children from a TagAdapter. The adapter is set
 * once through setTagProvider; when the view is attached to a window it registers its observer and
 * sends a change notification, whose handler rebuilds every child and requests layout. onMeasure
 * fills two shared lists, the top offset of each row and the index of each row's last child, and
 * onLayout reads them back to place children. Several callbacks log a decoded text followed by the
 * instance hash.
 */
package com.galleza.lovemoons.view

import common.LogFormatter as LogText
import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import com.quavatro.ingkee.logger.IKLog
import o.CharPairCipher
import o.KeyStreamCipher
class FlowTagLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : ViewGroup(context, attrs, defaultStyle), View.OnAttachStateChangeListener {

    companion object {
        private const val keyLong = -6562043458782905651L
        private const val keyA: Char = '\u071f'
        private const val keyB: Char = '\u12aa'
        private const val keyC: Char = '\u37fb'
        private const val keyD: Char = '\u4799'

        // Decodes the data two chars at a time; the first decoded char holds the text length.
        private fun decodePairs(cs: CharArray): String {
            val decoded = CharArray(cs.size)
            val pair = CharArray(2)
            var index = 0
            while (index < cs.size) {
                pair[0] = cs[index]
                pair[1] = cs[index + 1]
                // Each pair is decoded in place through the scratch array and copied back to the
                // same offsets, so the input must have an even length.
                CharPairCipher.decode(pair, keyA, keyB, keyC, keyD)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            return String(decoded, 1, decoded[0].code)
        }

        // The first four decoded chars only seed the key stream and are not part of the text.
        private fun decodeWithKey(cs: CharArray): String {
            val decoded = KeyStreamCipher.decode(keyLong, cs)
            var index = 4
            while (index < decoded.size) {
                // Each char from the fifth on is xored with one of the first four, picked by index
                // mod 4, and with (index - 4) * keyLong, keeping only the low 16 bits when
                // converted back to Char.
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong()
                        xor ((index - 4) * keyLong)).toInt().toChar()
                index++
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }

    /**
     * Supplies the Adapter bookkeeping so subclasses only provide count, items and views: a single
     * view type, ids equal to positions, and observer handling through a DataSetObservable.
     */
    abstract class TagAdapter : Adapter {
        override fun getItemViewType(position: Int) = 0
        override fun getViewTypeCount() = 1
        override fun getItemId(position: Int) = position.toLong()
        override fun hasStableIds() = false
        override fun isEmpty() = count == 0
        private val dataSetObservable = DataSetObservable()
        override fun registerDataSetObserver(observer: DataSetObserver) {
            dataSetObservable.registerObserver(observer)
        }
        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            dataSetObservable.unregisterObserver(observer)
        }
        /**
         * Calls onChanged on every registered observer, which is how a subclass asks the layout to
         * rebuild its children.
         */
        fun notifyDataChanged() {
            dataSetObservable.notifyChanged()
        }
        fun notifyDataInvalidated() {
            dataSetObservable.notifyInvalidated()
        }
    }
    /**
     * Checked with isInitialized before use, because attach and detach callbacks can run before
     * any adapter is set.
     */
    private lateinit var adapter: TagAdapter
    /**
     * Filled by onMeasure and read by onLayout, so layout relies on the row data from the most
     * recent measure pass.
     */
    private val rowTops = mutableListOf<Int>()
    private val rowEndIndices = mutableListOf<Int>()
    init {
        addOnAttachStateChangeListener(this)
    }
    private val observable by lazy {
        object : DataSetObserver() {
            override fun onChanged() {
                if (!this@FlowTagLayout::adapter.isInitialized) return
                // Children are replaced through the InLayout variants so each add does not request
                // its own layout, and a single requestLayout follows; getView receives no
                // convertView, so every child is requested fresh.
                removeAllViewsInLayout()
                for (position in 0 until adapter.count) {
                    val child = adapter.getView(position, null, this@FlowTagLayout)
                    addViewInLayout(child, position, child.layoutParams ?: generateDefaultLayoutParams(), true)
                }
                requestLayout()
            }
        }
    }

    override fun onViewAttachedToWindow(v: View?) {
        IKLog.d(LogText.format(decodePairs(charArrayOf()).intern() + hashCode()))
        // Registration happens only here, so a provider must be set before attach for its changes
        // to reach this layout.
        if (::adapter.isInitialized) {
            adapter.apply {
                registerDataSetObserver(observable)
                notifyDataChanged()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        IKLog.d(LogText.format(decodeWithKey(charArrayOf()).intern() + hashCode()))
        if (::adapter.isInitialized) {
            adapter.apply {
                //手动触发一次 ？
                notifyDataInvalidated()
                // This observer only overrides onChanged, so the invalidation just sent is handled
                // by any other registered observers, not by this one.
                unregisterDataSetObserver(observable)
            }
        }
    }

    /**
     * Margin params are required because onMeasure and onLayout cast every child's params to
     * MarginLayoutParams.
     */
    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return ViewGroup.MarginLayoutParams(p)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        IKLog.d(LogText.format(decodeWithKey(charArrayOf()).intern() + hashCode()))
        //xxxSize 无小数value
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var width = 0
        var height = 0
        var maxLineWidth = 0             //每行宽度
        var maxRowHeight = 0             //每行高度

        // The row lists are rebuilt from scratch on every measure pass.
        rowTops.clear()
        rowEndIndices.clear()

        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // Hidden children take no space, but if the last child is hidden the current row's
            // width and height still have to be added to the totals here.
            if(child.visibility == View.GONE) {
                if (index != childCount - 1) continue
                width = Math.max(maxLineWidth, width)
                height += maxRowHeight
                continue
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childParams = child.layoutParams as ViewGroup.MarginLayoutParams
            val childW = child.measuredWidth + childParams.leftMargin + childParams.rightMargin
            val childH = child.measuredHeight + childParams.topMargin + childParams.bottomMargin
            // Example with 300 px available and child widths 100, 150, 120: the first two sum to
            // 250, then 250 + 120 > 300, so row 0 ends at index 1 with top 0, and the third child
            // starts a new row.
            if (maxLineWidth + childW > widthSize - paddingLeft - paddingRight) {
                rowTops.add(height)
                rowEndIndices.add(index - 1)
                width = maxOf(width, maxLineWidth)
                height += maxRowHeight
                maxRowHeight = childH
                maxLineWidth = childW
            } else {
                maxRowHeight = Math.max(maxRowHeight, childH)
                maxLineWidth += childW
            }
            // The row that holds the last child is never closed by the wrap check, so its width
            // and height are added to the totals here.
            if (index == childCount - 1) {
                width = Math.max(maxLineWidth, width)
                height += maxRowHeight
            }
        }
        // After the loop, height includes the open last row, so subtracting its height gives that
        // row's top; its end index is the last child.
        rowTops.add(height - maxRowHeight)
        rowEndIndices.add(childCount - 1)
        // EXACTLY uses the given size; any other mode reports the content size plus padding.
        setMeasuredDimension(
                if (widthMode == MeasureSpec.EXACTLY) widthSize else width + paddingLeft + paddingRight,
                if (heightMode == MeasureSpec.EXACTLY) heightSize else height + paddingTop + paddingBottom)
    }

    private fun isRowEnd(childIndex: Int): Boolean {
        if (rowEndIndices.isEmpty()) return false
        // The last child always ends a row once any row has been recorded.
        return childIndex == childCount -1 || rowEndIndices.contains(childIndex)
    }

    /**
     * Returns the first row whose end index is at or past the child; with end indices [1, 2],
     * child 2 maps to row 1 and child 0 to row 0, and -1 means no row matches.
     */
    private fun findRowIndex(childIndex: Int): Int {
        if (rowEndIndices.isEmpty()) return -1
        rowEndIndices.forEachIndexed { index, i ->
            if (i >= childIndex) return index
        }
        return -1
    }

    private fun rowTopFor(childIndex: Int): Int {
        if (rowTops.isEmpty()) return 0
        var rowIndex = findRowIndex(childIndex)
        // An unmatched child is placed at top 0.
        if (rowIndex < 0 || rowIndex >= rowTops.size) return 0
        return rowTops[rowIndex]
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        IKLog.d(LogText.format(decodeWithKey(charArrayOf()).intern() + hashCode()))

        var lineX = 0
        var rowTop = 0

        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) continue

            val childParams = child.layoutParams as ViewGroup.MarginLayoutParams

            rowTop = rowTopFor(index)

            // lineX holds the horizontal space already taken by earlier children in the same row,
            // margins included.
            val left = childParams.leftMargin + lineX
            val top = rowTop + childParams.topMargin

            child.layout(left, top,
                    left + child.measuredWidth, top + child.measuredHeight)

            // At a row end lineX is reset so the next child starts the next row at the left edge.
            if (isRowEnd(index)) {
                lineX = 0
            } else {
                lineX += childParams.leftMargin + childParams.rightMargin + child.measuredWidth
            }
        }
    }

    fun setTagProvider(provider: TagAdapter) {
        IKLog.d(LogText.format(decodePairs(charArrayOf()).intern() + hashCode())
        )
        // The provider can be set only once; a second call throws.
        if (::adapter.isInitialized) throw IllegalStateException(decodeWithKey(charArrayOf()).intern())
        adapter = provider
    }
}
