/*
 * On click, launches the bean's links through the router, then adds this span's id to a JSON
 * string array kept in shared preferences and writes it back with apply. The preference keys come
 * from decode, which runs pairs of ints through BlockCipher with a copy of table and returns a
 * string of the requested length.
 */
package app

import o.BlockCipher
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ExpandableListView
import com.galleza.lovemoons.util.DefaultRouteActionBean

class UrlListSpan(private val builder: SpannableStringBuilder, private val bean: DefaultRouteActionBean, private val url: Long) : ClickableSpan() {
    override fun onClick(widget: View) {
        val activity = AppLifecycleHelper.currentActivity ?: return
        o.UriRouter.launch(activity, bean.links, false)
        val sKey = util.SharedPrefs.getInstance().getString(
            decode(intArrayOf(), 16 - ExpandableListView.getPackedPositionChild(0L)).intern(), ""
        )
        // Remembers every clicked id once in a stored JSON array
        val pages: MutableList<String>
        // An empty string means nothing is stored yet, so the list starts with only this id;
        // otherwise the stored array is parsed and the id is appended only if absent, e.g. stored
        // ["3"] with url 5 gives ["3","5"], while url 3 leaves ["3"].
        if (sKey.isNotEmpty()) {
            pages = JsonUtils.fromJson(sKey, Array<String>::class.java).toMutableList()
            if (pages.indexOf(url.toString()) < 0) {
                pages.add("$url")
            }
        } else {
            pages = mutableListOf(url.toString())
        }
        util.SharedPrefs.getInstance().putString(
            decode(intArrayOf(), ((Process.getThreadPriority(0) + 20) shr 6) + 17).intern(),
            JsonUtils.toJson(pages)
        )
        util.SharedPrefs.getInstance().apply()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Leaves the paint unchanged so the span keeps the surrounding text style
    }


    companion object {
        private var table = intArrayOf()

        /**
         * Each pair of ints yields four chars, the high and low 16 bits of each, so out holds
         * twice data.size chars; data must have even size and length must not exceed out's size.
         */
        private fun decode(data: IntArray, length: Int): String {
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            // Cloned so any change BlockCipher.process makes to the key doesn't reach table.
            val key = table.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                BlockCipher.process(block, key, false)
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
