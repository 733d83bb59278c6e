/*
 * Keeps one JSON-encoded list of UserOnlineBean records per logged-in account in a SQLite table,
 * reached through a lazily built helper. open() has to run first, because each public method
 * returns early (with nothing, an empty string or null) while the connection field is null.
 * saveOnline reads the current account's stored list, trims it, may put a new bean at its front
 * and writes the whole list back through saveRecord, keyed by the uid. Table names, column names
 * and log texts are rebuilt at run time by decodeStr and decodeChars.
 */
package o

import o.AppContextHolder as ContextHolder
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.galleza.lovemoons.bean.UserOnlineBean
import app.LoginManager
import app.JsonUtils

object UserOnlineStore {

    // 内嵌字符串的密文表与密钥
    private val stringTable: CharArray = charArrayOf()
    /**
     * tableKey is mixed into every character decodeStr produces, and inlineKey into every
     * character decodeChars produces.
     */
    private val tableKey: Long = -2834056682127455634L
    private val inlineKey: Long = 6283808784010721277L

    /**
     * Set only by open(); each public method copies it into a local val so a null check also works
     * as a smart cast.
     */
    private var db: SQLiteDatabase? = null
    /**
     * Built on first access, using the context supplied by ContextHolder.
     */
    private val helper by lazy {
        UserOnlineDbHelper(ContextHolder.getContext())
    }

    //================ db ==========================

    /**
     * 打开数据库连接
     */
    fun open() {
        db = helper.writableDatabase
    }

    /**
     * 关闭数据连接
     */
    fun close() {
        db?.close()
        // The helper is closed after the connection it handed out.
        helper.close()
    }

    /**
     * 保存联网成功数据
     */
    fun saveOnline(bean: UserOnlineBean) {
        val db = db ?: return
        // This is in seconds, to match the 900-second window applied to bean.time below.
        val ts = System.currentTimeMillis() / 1000
        var list: MutableList<UserOnlineBean> = ArrayList()

        // Only rows whose selection matches the current uid, passed as the single argument, are
        // returned.
        val cs = db.query(decodeChars(charArrayOf()).intern(), null, decodeChars(charArrayOf()).intern(), arrayOf(LoginManager.getInstance().uid.toString()), null, null, null)

        if (cs.count > 0) {
            // 取当前账号的记录, 列表最多保留 30 条
            while (cs.moveToNext()) {
                val day2 = cs.getInt(cs.getColumnIndex(decodeStr(18 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L), MotionEvent.axisFromString("") + 4, TextUtils.indexOf("", "", 0).toChar()).intern()))
                val head = decodeStr(24 - TextUtils.getTrimmedLength(""), SystemClock.currentThreadTimeMillis().compareTo(-1L) + 3, TextUtils.getTrimmedLength("").toChar()).intern()
                Log.e(decodeStr(28 - TextUtils.indexOf("", "", 0, 0), ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 15, (47059 - Color.argb(0, 0, 0, 0)).toChar()).intern(), head + day2)
                // The integer column is checked against the uid again, so a row for another
                // account is skipped even if the selection let it through.
                if (day2 != LoginManager.getInstance().uid) {
                    continue
                }

                val string = cs.getString(cs.getColumnIndex(decodeChars(charArrayOf()).intern()))
                if (!string.isNullOrEmpty()) {

                    // Each matching row with non-empty text replaces the list, so the last such
                    // row wins.
                    list = UserOnlineParser.parseList(string)
                    val first = decodeStr(Process.getGidForName("") + 25, 4 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0), (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()).intern()
                    val middle = decodeStr(AudioTrack.getMinVolume().compareTo(0.0f) + 52, Process.getElapsedCpuTime().compareTo(0L) + 13, (15899 - KeyEvent.normalizeMetaState(0)).toChar()).intern()
                    Log.e(decodeStr(SystemClock.uptimeMillis().compareTo(0L) + 27, Color.rgb(0, 0, 0) + 16777231, (47059 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()).intern(), first + day2 + middle + list.size)
                    // Keeps indices 0 through 29; a stored list of 45 entries becomes 30, and the
                    // prepend below can then make it 31.
                    if (list.size > 30) {
                        val filter = list.filterIndexed { index, _ -> index <= 29 }
                        list = filter.toMutableList()
                    }
                }
            }
        }
        cs.close()

        // 15 分钟内的数据放到列表开头
        if (ts - bean.time < 900) {
            list.add(0, bean)
        }
        val string = JsonUtils.toJson(list)

        // The full list is serialized again, even when nothing was added.
        saveRecord(db, string)
    }

    private fun saveRecord(db: SQLiteDatabase, string: String) {
        // 按账号 id 写入或替换记录
        ContentValues().apply {
            // The uid goes into the key column. db.replace performs SQLite's INSERT OR REPLACE, so
            // a row that clashes on a unique column is swapped out rather than duplicated.
            put(decodeStr(View.MeasureSpec.makeMeasureSpec(0, 0) + 17, (Process.myTid() shr 22) + 3, TextUtils.getOffsetAfter("", 0).toChar()).intern(), LoginManager.getInstance().uid)
            put(decodeChars(charArrayOf()).intern(), string)
            db.replace(decodeChars(charArrayOf()).intern(), null, this)
        }
    }

    /**
     * This overwrites the account's stored list with exactly the given array, with no 30-entry cap
     * and no time filter.
     */
    fun saveBeans(beans: Array<UserOnlineBean>) {
        val db = db ?: return
        val string = JsonUtils.toJson(beans)
        saveRecord(db, string)
    }

    /**
     * Returns the raw JSON of the first row that matches the uid, or "" when not opened or when no
     * row matches.
     */
    fun readString(): String {
        val db = db ?: return ""
        val cs = db.query(decodeChars(charArrayOf()).intern(), null, decodeChars(charArrayOf()).intern(), arrayOf(LoginManager.getInstance().uid.toString()), null, null, null)
        var r = ""

        while (cs.moveToNext()) {
            val day = cs.getInt(cs.getColumnIndex(decodeStr(TextUtils.indexOf("", "", 0, 0) + 17, TextUtils.getCapsMode("", 0, 0) + 3, View.resolveSizeAndState(0, 0, 0).toChar()).intern()))
            if (day != LoginManager.getInstance().uid) {
                continue
            }
            val string = cs.getString(cs.getColumnIndex(decodeChars(charArrayOf()).intern()))
            r = string
            break
        }
        cs.close()

        return r
    }

    /**
     * Returns the array parsed from the first matching row with non-empty text, or null when not
     * opened or when no such row exists.
     */
    fun readBeans(): Array<UserOnlineBean>? {
        val db = db ?: return null
        val cs = db.query(decodeChars(charArrayOf()).intern(), null, decodeChars(charArrayOf()).intern(), arrayOf(LoginManager.getInstance().uid.toString()), null, null, null)
        var r: Array<UserOnlineBean>? = null

        while (cs.moveToNext()) {
            val day = cs.getInt(cs.getColumnIndex(decodeStr(16 - TextUtils.lastIndexOf("", '0', 0), 3 - Gravity.getAbsoluteGravity(0, 0), TextUtils.indexOf("", "").toChar()).intern()))
            if (day != LoginManager.getInstance().uid) {
                continue
            }
            val string = cs.getString(cs.getColumnIndex(decodeChars(charArrayOf()).intern()))
            if (!TextUtils.isEmpty(string)) {
                r = JsonUtils.fromJson(string, Array<UserOnlineBean>::class.java)
                break
            }
        }
        cs.close()

        return r
    }

    fun logAll() {
        val db = db ?: return
        // No selection is used here, so rows for every account are counted and logged.
        val cs = db.query(decodeChars(charArrayOf()).intern(), null, null, null, null, null, null)
        val head = decodeStr(Color.red(0) + 147, (ViewConfiguration.getTouchSlop() shr 8) + 11, (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 33763).toChar()).intern()
        Log.d(decodeStr(Color.rgb(0, 0, 0) + 16777244, 14 - Process.getGidForName(""), (47059 - ExpandableListView.getPackedPositionType(0L)).toChar()).intern(), head + cs.count)

        while (cs.moveToNext()) {
            val id = cs.getInt(cs.getColumnIndex(decodeStr(17 - KeyEvent.keyCodeFromString(""), ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 2, Color.green(0).toChar()).intern()))
            val string = cs.getString(cs.getColumnIndex(decodeChars(charArrayOf()).intern()))
            val first = decodeStr(158 - Gravity.getAbsoluteGravity(0, 0), 15 - (ViewConfiguration.getScrollBarSize() shr 8), ((Process.getThreadPriority(0) + 20) shr 6).toChar()).intern()
            val middle = decodeChars(charArrayOf()).intern()
            val tail = decodeChars(charArrayOf()).intern()
            Log.d(decodeStr((ViewConfiguration.getTapTimeout() shr 16) + 28, 15 - (ViewConfiguration.getKeyRepeatDelay() shr 16), (47059 - TextUtils.getCapsMode("", 0, 0)).toChar()).intern(), first + id + middle + string + tail)
        }
        cs.close()
    }

    // 从密文表中按偏移和长度解出字符串
    private fun decodeStr(offset: Int, length: Int, key: Char): String {
        val chars = CharArray(length)
        var index = 0
        while (index < length) {
            // Output character i is the table character at offset+i, XORed with i*tableKey and
            // with key, then cut to 16 bits. At index 0 the tableKey term is zero, so only key
            // applies.
            chars[index] = (stringTable[offset + index].code.toLong() xor (index * tableKey) xor key.code.toLong()).toInt().toChar()
            index++
        }
        return String(chars)
    }

    // 解出内联密文, 首字符为密钥
    private fun decodeChars(data: CharArray): String {
        // The first element is the key and is not part of the output, so the result is one
        // character shorter than data.
        val key = data[0]
        val result = CharArray(data.size - 1)
        var index = 1
        while (index < data.size) {
            // Each character is XORed with its position times the key code, then with inlineKey,
            // and cut to 16 bits.
            result[index - 1] = ((data[index].code xor (index * key.code)).toLong() xor inlineKey).toInt().toChar()
            index++
        }
        return String(result)
    }
}
