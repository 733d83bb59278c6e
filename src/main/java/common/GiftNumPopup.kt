package common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The counts a gift may be sent in (view/GiftNumSetup, the send-gift dialog): only counts the coins cover are
 * offered (the smallest always), the current one is marked; a pick calls the listener and closes the list.
 * The family gift wall's count list (GiftWallPopup) is the same list.
 */
open class GiftNumPopup(private val context: Context, parent: View?) : PopupWindow(context) {

    private var onNum: (Int) -> Unit = {}

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    fun setNumbers(current: Int, max: Int): GiftNumPopup {
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            COUNTS.filterIndexed { i, n -> i == 0 || n <= max }.forEach { n ->
                addView(TextView(context).apply {
                    text = "x$n"
                    isSelected = n == current
                    setPadding(24, 12, 24, 12)
                    setOnClickListener { onNum(n); dismiss() }
                })
            }
        }
        return this
    }

    fun setOnNumSelected(listener: (Int) -> Unit): GiftNumPopup {
        onNum = listener
        return this
    }

    fun show(anchor: View) = showAsDropDown(anchor)

    companion object {
        val COUNTS = intArrayOf(1, 10, 66, 99, 520)
    }
}
