/*
 * Provides file helpers for an Android app: it resolves the app's cache and files directories,
 * builds File objects inside them, copies streams, closes resources, and deletes, checks or
 * renames files by path. The directory lookups use the external app directory only when
 * Environment.getExternalStorageState() equals a string built by decodeChars. Otherwise they fall
 * back to internal storage. The two private decoding routines read the shared key and table
 * fields, which the init block sets through initKeys before any method can run. The fields first
 * and second are reassigned as (other + constant) % 128 throughout, so each stays within 0..127.
 */
package util

import o.BlockCipher
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView
import com.quavatro.ingkee.logger.IKLog
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.JvmOverloads

/**
 * As a Kotlin object there is one instance, so every caller reads and writes the same fields.
 */
object FileHelper {
    /**
     * Subtracted from every char in decodeChars; initKeys sets it to 125.
     */
    private var key: Int = 0
    private var first: Int = 1
    private var second: Int = 0
    /**
     * Key material for BlockCipher.process; decodeString never passes this array itself, only a
     * clone of it.
     */
    private var table = intArrayOf()

    /** [dir], made if it is not there yet. */
    @JvmStatic
    fun ensureDirectory(dir: File): File = dir.apply { mkdirs() }

    /**
     * Returns the file called name inside cachePath, or the cache directory itself when name is
     * empty. With delete true, the default, an existing file of that name is removed first.
     * JvmOverloads also gives Java callers a two-argument form.
     */
    @JvmOverloads
    fun getCacheFile(
        context: Context,
        name: String,
        delete: Boolean = true
    ): File {
        first = (second + 45) % 128
        decodeString(intArrayOf(), KeyEvent.getDeadChar(0, 0) + 7)
        decodeChars(
            Color.argb(0, 0, 0, 0) + 4,
            charArrayOf(),
            View.MeasureSpec.makeMeasureSpec(0, 0) + 4,
            !KeyEvent.metaStateHasNoModifiers(0),
            (ViewConfiguration.getEdgeSlop() shr 16) + 229
        )
        if (TextUtils.isEmpty(name)) return File(
            cachePath(
                context
            )
        )
        val file = File(cachePath(context), name)
        if (delete) {
            second = (first + 17) % 128
            if (file.exists()) {
                first = (second + 89) % 128
                // The delete result is not checked, so the file may still exist when it is
                // returned.
                file.delete()
            }
        }
        second = (first + 113) % 128
        return file
    }

    /**
     * Tries externalCacheDir first, which can be null. A null at that point selects the internal
     * cacheDir. The directory is created if missing and its absolute path is returned.
     */
    fun cachePath(context: Context): String {
        decodeString(intArrayOf(), 7 - Drawable.resolveOpacity(0, 0))
        var file: File? = null
        if (decodeChars(
                3 + View.MeasureSpec.getSize(0),
                charArrayOf(),
                7 - View.getDefaultSize(0, 0),
                !URLUtil.isDataUrl("data:"),
                234 + KeyEvent.keyCodeFromString("")
            ) == Environment.getExternalStorageState()
        ) {
            second = (first + 115) % 128
            file = context.externalCacheDir
        }
        if (file == null) {
            first = (second + 9) % 128
            file = context.cacheDir
            second = (first + 59) % 128
        }
        if (file != null && !file.exists()) {
            first = (second + 95) % 128
            // The mkdirs result is ignored, so the path comes back even if creation failed.
            file.mkdirs()
        }
        val path = file!!.absolutePath
        decodeString(intArrayOf(), 20 - (ViewConfiguration.getLongPressTimeout() shr 16))
        return path
    }

    /**
     * Same steps as cachePath, but with getExternalFilesDir(null), the app's top-level external
     * files directory, and the internal filesDir.
     */
    fun filesPath(context: Context): String {
        second = (first + 3) % 128
        decodeString(intArrayOf(), 7 - (ViewConfiguration.getMinimumFlingVelocity() shr 16))
        var file: File? = null
        if (decodeChars(
                3 + TypedValue.complexToFloat(0).compareTo(0.0f),
                charArrayOf(),
                7 + TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                !URLUtil.isHttpsUrl("https://"),
                234 - TypedValue.complexToFraction(
                    0,
                    0.0f,
                    0.0f
                ).compareTo(
                    0.0f
                )
            ) == Environment.getExternalStorageState()
        ) {
            file = context.getExternalFilesDir(null)
        }
        if (file == null) {
            file = context.filesDir
        }
        if (file != null) {
            second = (first + 89) % 128
            if (!file.exists()) {
                file.mkdirs()
                first = (second + 49) % 128
            }
        }
        val i = file!!.absolutePath

        decodeChars(
            14 + Color.blue(0),
            charArrayOf(),
            20 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
            Gravity.isHorizontal(0),
            219 - (ViewConfiguration.getScrollBarSize() shr 8)
        )
        return i
    }

    /**
     * Like getCacheFile but never deletes anything; an empty name yields the files directory
     * itself.
     */
    fun getFilesFile(context: Context, name: String): File {
        second = (first + 121) % 128
        decodeString(intArrayOf(), 6 - ImageFormat.getBitsPerPixel(0))
        decodeChars(
            3 - KeyEvent.getModifierMetaStateMask().toByte(),
            charArrayOf(),
            4 - TextUtils.getOffsetAfter("", 0),
            KeyEvent.isGamepadButton(0),
            229 + (ViewConfiguration.getEdgeSlop() shr 16)
        )
        return if (TextUtils.isEmpty(name)) File(
            filesPath(
                context
            )
        ) else {
            val file = File(filesPath(context), name)
            file.exists()
            second = (first + 97) % 128
            file
        }
    }

    /**
     * copyTo reads until the end of in and writes everything to out. Neither stream is closed and
     * IOException propagates, so callers must close both themselves, for example with
     * closeQuietly.
     */
    @Throws(IOException::class)
    fun copy(
        `in`: InputStream,
        out: OutputStream
    ) {
        second = (first + 99) % 128
        decodeString(intArrayOf(), 3 - Color.argb(0, 0, 0, 0))
        decodeString(intArrayOf(), ExpandableListView.getPackedPositionGroup(0L) + 3)
        `in`.copyTo(out)
        first = (second + 113) % 128
    }

    /**
     * Closes the arguments in order. An IOException is logged and the loop moves on, so one
     * failure does not stop later closes. Other exceptions propagate, and an empty argument list
     * does nothing.
     */
    fun closeQuietly(vararg closeables: Closeable) {
        second = (first + 23) % 128
        decodeChars(
            1 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            charArrayOf(),
            9 - TextUtils.indexOf("", "", 0, 0),
            !URLUtil.isAssetUrl("file:///android_asset/"),
            229 - (ViewConfiguration.getFadingEdgeLength() shr 16)
        )
        if (closeables.isEmpty()) {
            first = (second + 13) % 128
        } else {
            second = (first + 79) % 128
            for (closeable in closeables) {
                second = (first + 91) % 128
                try {
                    closeable.close()
                } catch (e: IOException) {
                    IKLog.d(e.message)
                }
            }
        }
    }

    /**
     * A null or empty path is ignored. The File.delete result is discarded, so callers cannot tell
     * whether anything was removed.
     */
    fun deleteFile(path: String?) {
        first = (second + 73) % 128
        if (TextUtils.isEmpty(path)) {
            first = (second + 105) % 128
        } else File(path!!).delete()
    }

    /**
     * True only for a non-empty path naming an existing file of positive length; an existing
     * zero-byte file gives false.
     */
    fun hasContent(path: String): Boolean {
        second = (first + 17) % 128
        decodeString(intArrayOf(-1189946074, 627109700), 4 + PointF.length(0.0f, 0.0f).compareTo(0.0f))
        if (TextUtils.isEmpty(path)) {
            return false
        }
        var hasContent = false
        val file = File(path)
        if (file.exists() && file.length() > 0L) {
            second = (first + 21) % 128
            hasContent = true
            first = (second + 37) % 128
        }
        return hasContent
    }

    /**
     * Returns false when the two strings are equal or the source is missing. Equality is textual,
     * so "a" and "./a" are not treated as the same. An existing target is deleted before renameTo,
     * whose result is returned.
     */
    fun renameFile(from: String, to: String): Boolean {
        decodeString(intArrayOf(), 7 - TextUtils.getCapsMode("", 0, 0))
        decodeString(intArrayOf(), (ViewConfiguration.getEdgeSlop() shr 16) + 7)
        if (from == to) {
            return false
        }
        val fromFile = File(from)
        val toFile = File(to)
        if (!fromFile.exists()) return false
        if (toFile.exists()) {
            first = (second + 119) % 128
            toFile.delete()
        }
        val rename = fromFile.renameTo(toFile)

        second = (first + 67) % 128
        return rename
    }

    // Shifts each char by the seed minus the key, rotates left by the offset and optionally reverses.
    private fun decodeChars(
        offset: Int,
        ciphertext: CharArray,
        length: Int,
        isBlockReversed: Boolean,
        seed: Int
    ): String {
        second = (first + 1) % 128
        // The result has exactly length chars, and ciphertext must hold at least length chars.
        // Example: code 10 with seed 229 and key 125 becomes 10 + 229 - 125 = 114.
        val chars = CharArray(length)
        for (i in 0 until length) {
            chars[i] = (ciphertext[i].code + seed).toChar()
            chars[i] = chars[i] - key
            first = (second + 27) % 128
        }
        // Rotate left.
        if (offset > 0) {
            val buffer = CharArray(chars.size)
            System.arraycopy(chars, 0, buffer, 0, chars.size)
            // Example: "abcde" with offset 2 gives subLeftOffset 3. "ab" moves to indexes 3..4 and
            // "cde" to 0..2, giving "cdeab". An offset above the size makes a negative copy length
            // and arraycopy throws.
            val subLeftOffset = chars.size - offset
            System.arraycopy(buffer, 0, chars, subLeftOffset, offset)
            System.arraycopy(buffer, offset, chars, 0, subLeftOffset)
        }

        // Reading from the end gives the reverse, so "cdeab" becomes "baedc".
        if (isBlockReversed) {
            second = (first + 95) % 128
            val buffer = CharArray(chars.size)
            for (i in chars.indices) {
                first = (second + 67) % 128
                buffer[i] = chars[(chars.size - i - 1)]
            }
            return String(buffer)
        } else {
            return String(chars)
        }
    }

    // Splits each pair of ints into four chars and runs them through the block cipher with a copy of the table.
    private fun decodeString(ciphertext: IntArray, subStringLength: Int): String {
        val block = CharArray(4)
        // Each int yields two chars. Elements are read in pairs (i and i + 1), so ciphertext needs
        // an even size.
        val buffer = CharArray(2 * ciphertext.size)
        // Each call gives BlockCipher.process its own copy, so whatever process does to the array
        // never reaches table.
        val keys = table.clone()

        second = (first + 15) % 128
        for (i in ciphertext.indices step 2) {
            first = (second + 105) % 128
            // shr 16 keeps the high half and toChar truncates to the low 16 bits, so each int
            // splits into its high then low half.
            block[0] = (ciphertext[i] shr 16).toChar()
            block[1] = (ciphertext[i]).toChar()
            block[2] = (ciphertext[i + 1] shr 16).toChar()
            block[3] = (ciphertext[i + 1]).toChar()
            BlockCipher.process(block, keys, false)

            // Int index i maps to char index 2i; the pair starting at i = 2 fills chars 4..7.
            val index = i shl 1
            buffer[index] = block[0]
            buffer[index + 1] = block[1]
            buffer[index + 2] = block[2]
            buffer[index + 3] = block[3]
        }
        // subStringLength must not exceed 2 * ciphertext.size, or the String constructor throws.
        return String(buffer, 0, subStringLength)
    }

    /**
     * Internal, so code in the same module can reset key and table; the init block calls it once.
     */
    internal fun initKeys() {
        key = 125
        table = intArrayOf()
    }

    /**
     * Runs when the object is first accessed, after the field initializers, so key is 125 before
     * any method uses it.
     */
    init {
        initKeys()
        second = (first + 95) % 128
    }
}
