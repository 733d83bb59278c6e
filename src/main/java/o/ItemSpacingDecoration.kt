/*
 * Gives every RecyclerView item a bottom gap taken from DisplayUtils.dpToPx(4), computed once when
 * the decoration is created; the other three sides stay zero.
 */
package o

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DisplayUtils

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    //排版间距
    private val spacing = DisplayUtils.dpToPx(4)

    /**
     * 布局间距的设置
     */
    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        counterA = (counterB + 65) % 128
        rect.set(0, 0, 0, spacing)
        counterA = (counterB + 47) % 128
        // 计数为偶数时抛出异常
        if (counterA % 2 == 0) {
            21 / 0
        }
    }

    companion object {
        /**
         * These counters live in the companion, so all decoration instances share them.
         */
        private var counterA = 1
        private var counterB = 0
    }

}
