/*
 * Turns one notice into a stream of items. When subscribed, it walks the notice's JSON item array
 * in order and wraps each entry with the notice's room id, its name and a string read from the
 * entry. It emits each wrapped item to the subscriber, then completes.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import rx.Observable
import rx.Subscriber

/**
 * emitter of [MessageDispatcher.NoticeItem]
 */
internal class ItemEmitter(val data: MessageDispatcher.Notice?) : Observable.OnSubscribe<MessageDispatcher.NoticeItem?> {

    override fun call(ef: Subscriber<in MessageDispatcher.NoticeItem?>?) {
        emitItems(ef!!)
    }

    fun emitItems(ef: Subscriber<in MessageDispatcher.NoticeItem?>) {
        // A null notice throws NullPointerException here, before any item is emitted.
        val list = data!!.getItems()
        val num = data!!.getRoomId()
        val live = data!!.getName()
        val count = list.length()

        for (i in 0..count - 1) {
            val item = list.getJSONObject(i)
            // The key is decoded again for each entry; an entry without that key gets the notice's
            // default value instead.
            val value = item.optString(decode(-1 - TextUtils.indexOf("", '0', 0, 0),
                    2 - ExpandableListView.getPackedPositionType(0L),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()).intern(),
                    data!!.getDefaultValue())
            ef.onNext(MessageDispatcher.NoticeItem(num, live, value, item))
        }
        // Completion follows the last item, so an empty array completes without emitting anything.
        ef.onCompleted()
    }

    companion object {
        private val TABLE = charArrayOf()
        private const val KEY = -2944966682890996536L

        // XORs a slice of the table with a position-dependent key
        private fun decode(start: Int, length: Int, key: Char): String {
            val chars = CharArray(length)
            for (k in 0 until length) {
                chars[k] = (TABLE[start + k].code.toLong() xor (k * KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
