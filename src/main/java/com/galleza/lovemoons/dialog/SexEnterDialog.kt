/*
 * Shows a bottom dialog whose message is picked by isMale, inserted into a template with
 * String.format and rendered as HTML. Both message and template come from decode. The cancel
 * button only dismisses; the enter button runs the freeVideoCount callback and then dismisses.
 * Both buttons ignore clicks that ClickUtils reports as too quick, and bind their coroutine job to
 * the clicked view. A lazily created map caches findViewById results until the dialog's view is
 * destroyed.
 */
package com.galleza.lovemoons.dialog

import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder

class SexEnterDialog(act: FragmentActivity,
                     private val isMale: Boolean,
                     val freeVideoCount: () -> Unit) : BottomBaseDialog(act) {

    private var views: HashMap<Int, View?>? = null

    override fun initView(layout: FrameLayout) {
        View.inflate(context, R.layout.dialog_sex_enter, layout)
        val contentTv = layout.findViewById<TextView>(R.id.contentTv)
        val content = if (isMale) {
            decode(17 - TextUtils.lastIndexOf("", '0', 0),
                    SystemClock.uptimeMillis().compareTo(0L),
                    (37187 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar())
        } else {
            decode(19 - (Process.myPid() shr 22),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1,
                    Drawable.resolveOpacity(0, 0).toChar())
        }.intern()
        // The decoded template is formatted with content as its only argument, so it must hold
        // exactly one matching format specifier.
        val contentStr = String.format(decode(20 - TextUtils.indexOf("", "", 0, 0),
                52 - TextUtils.getCapsMode("", 0, 0),
                (View.combineMeasuredStates(0, 0) + 58848).toChar()).intern(),
                content)
        // The formatted text is parsed as HTML, so markup in the decoded strings styles the
        // message.
        contentTv.text = Html.fromHtml(contentStr)
        val cancelTv = layout.findViewById<TextView>(R.id.cancelTv)
        cancelTv.setOnClickListener(CancelListener(this))
        val enterTv = layout.findViewById<TextView>(R.id.enterTv)
        enterTv.setOnClickListener(EnterListener(this))
    }

    // Looks up views by id once and caches them.
    override fun findCachedViewById(viewId: Int): View? {
        if (views == null) {
            views = HashMap()
        }
        // A cached null counts as a miss, so an id that is not found is searched again on every
        // call.
        var view = views!![viewId]
        if (view == null) {
            // Returns null without caching anything while the dialog has no view.
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            views!![viewId] = view
        }
        return view
    }

    override fun clearFindViewByIdCache() {
        views?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    class CancelListener(private val dialog: SexEnterDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickUtils.isQuickClick(view)) return
            val job = GlobalScope.launch(Dispatchers.Main) {
                dialog.dismiss()
            }
            JobBinder.bind(job, view)
        }
    }

    class EnterListener(private val dialog: SexEnterDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickUtils.isQuickClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                dialog.freeVideoCount.invoke()
                dialog.dismiss()
            }
            JobBinder.bind(job, view)
        }
    }

    companion object {
        private var qualificationChars = charArrayOf()

        private const val keyLong = -1246516948229287854L

        // Decodes a string from the character table with a per-index key.
        private fun decode(
                startIndex: Int, byteCount: Int, keyChar: Char): String {
            // A byteCount of zero yields an empty string; a negative count makes the array
            // allocation throw.
            val dst = CharArray(byteCount)
            for (index in 0 until byteCount) {
                // Each char is the table char XOR index*keyLong XOR keyChar, truncated to 16 bits.
                // When the table has no entry at an index, the index itself is used as the char.
                // At index 0 the key term is 0, so only keyChar alters the first char.
                dst[index] = (qualificationChars.getOrElse(startIndex + index) { (startIndex + index).toChar() }.code.toLong() xor
                        (index * keyLong) xor
                        keyChar.code.toLong()).toInt().toChar()
            }
            return String(dst)
        }
    }
}
