package common

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** The counts a gift may be sent in, shown above the send button; a pick calls [onNum]. */
class GiftWallPopup(context: Context, private val onNum: (Int) -> Unit = {}) : PopupWindow(context) {

    init {
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            for (n in COUNTS) addView(TextView(context).apply {
                text = "x$n"
                setPadding(24, 12, 24, 12)
                setOnClickListener { onNum(n); dismiss() }
            })
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    companion object {
        val COUNTS = intArrayOf(1, 10, 66, 99, 520)
    }
}
