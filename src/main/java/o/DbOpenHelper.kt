/*
 * Opens the app's SQLite database through SQLiteOpenHelper, with the file name, the create and
 * upgrade statements and the log texts all decoded at run time from int arrays by the companion's
 * decode. onCreate runs one decoded statement, and onUpgrade logs the two versions and runs
 * another statement only when the new version is 1. The companion's two counters pass sums modulo
 * 128 to each other, and their parity chooses between branches.
 */
package o

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.media.AudioTrack
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.quavatro.ingkee.logger.IKLog

/**
 * The defaults are the app context from AppContextHolder, a decoded name, no cursor factory and
 * version 1.
 */
class DbOpenHelper(context: Context? = AppContextHolder.getContext(), name: String? = decode(intArrayOf(), 12 - AudioTrack.getMinVolume().compareTo(0.0f)).intern(), factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1) : SQLiteOpenHelper(context, name, factory, version) {
    companion object {
        private var stateCounter: Int = 0
        private var stateIndex: Int = 1
        private var table: IntArray = intArrayOf()
        /**
         * Splits each pair of ints into four chars, high 16 bits then low 16 bits, so 0x00410042
         * gives 0x41 then 0x42. It runs BlockCipher.process on them with a copy of table and
         * writes them from out[pos shl 1], so ints 0 and 1 fill chars 0 to 3. The first length
         * chars form the result.
         */
        private fun decode(data: IntArray, length: Int): String {
            var block: CharArray
            var out: CharArray
            val key: IntArray
            val step = stateCounter + 115
            stateIndex = step % 128
            if (step % 2 == 0) {
                block = CharArray(3)
                out = CharArray(data.size + 1)
                key = table.clone()
            } else {
                block = CharArray(4)
                out = CharArray(data.size shl 1)
                key = table.clone()
            }
            var pos = 0
            // data is read in pairs, so it needs an even size.
            while (pos < data.size) {
                block[0] = (data[pos] shr 16).toChar()
                block[1] = data[pos].toChar()
                val next = pos + 1
                block[2] = (data[next] shr 16).toChar()
                block[3] = data[next].toChar()
                BlockCipher.process(block, key, false)
                val outPos = pos shl 1
                out[outPos] = block[0]
                out[outPos + 1] = block[1]
                out[outPos + 2] = block[2]
                out[outPos + 3] = block[3]
                pos += 2
                val step2 = stateIndex + 125
                stateCounter = step2 % 128
                val parity = step2 % 2
            }
            val s = String(out, 0, length)
            val step3 = stateIndex + 35
            stateCounter = step3 % 128
            if (step3 % 2 == 0) {
                return s
            }
            // always throws NullPointerException
            val size = (null as Array<*>?)!!.size
            return s
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        val step = stateIndex + 43
        stateCounter = step % 128
        if (step % 2 == 0) {
            IKLog.d(ObjectIdentity.identityString(this),
                    decode(intArrayOf(), 13 - View.combineMeasuredStates(0, 0)).intern())
            // A null database is logged but left untouched.
            if (db == null) {
                return
            }
        } else {
            IKLog.d(ObjectIdentity.identityString(this),
                    decode(intArrayOf(), 30 ushr View.combineMeasuredStates(0, 0)).intern(), *arrayOfNulls<Any>(1))
            if (db == null) {
                return
            }
        }
        val step2 = stateIndex + 29
        stateCounter = step2 % 128
        // The parity of step2 picks which decoded statement is executed.
        db.execSQL((if (step2 % 2 != 0)
            decode(intArrayOf(), (ViewConfiguration.getKeyRepeatDelay() + 54) * 93)
        else
            decode(intArrayOf(), 76 - (ViewConfiguration.getKeyRepeatDelay() shr 16))).intern())
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        IKLog.d(ObjectIdentity.identityString(this), decode(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 27).intern() + oldVersion + decode(intArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 12).intern() + newVersion)
        // For any new version other than 1 only the counters move, and a null db is skipped as
        // well.
        if (newVersion != 1) {
            val step = stateIndex + 19
            stateCounter = step % 128
            val parity = step % 2
        } else if (db != null) {
            val step = stateIndex + 123
            stateCounter = step % 128
            val parity = step % 2
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            db.execSQL(decode(intArrayOf(), 77 - timeout.compareTo(0L)).intern())
            val step2 = stateIndex + 15
            stateCounter = step2 % 128
            val parity2 = step2 % 2
        }
    }
}
