/*
 * Checks an update message through an UpdateProxy, either parsing it asynchronously or parsing it
 * at once and routing the UpdateEntity through handleUpdateResult. That router ends every case in
 * exactly one call: UpdateHelper.fail with 2006, 2007 or 2008, or view.findNewVersion. Any
 * exception during checking also becomes a 2006 failure carrying the exception message.
 */
package o

import android.content.res.Configuration
import android.text.TextUtils
import app.UpdateProxy
import com.galleza.common.appupdate.entity.UpdateEntity

public class DefaultUpdateChecker : UpdateChecker() {
    override fun checkUpdate(msg: String, view: UpdateProxy) {
        try {
            if (view.isAsyncParser()) {
                view.parseAsync(msg, object : ParseListener {
                })
            } else {
                // Passes the original message on so a null parse result can be reported together
                // with it.
                Companion.handleUpdateResult(view.parseResult(msg), msg, view)
            }
        } catch (e: Exception) {
            // Exceptions from parsing and from handleUpdateResult alike end here as 2006, the same
            // code used for a null entity.
            e.printStackTrace()
            UpdateHelper.fail(2006, e.message)
        }
    }

    companion object {
        private var charTable: CharArray = charArrayOf()

        fun handleUpdateResult(entity: UpdateEntity?, msg: String, view: UpdateProxy) {
            if (entity == null) {
                UpdateHelper.fail(2006, decodeString(intArrayOf(), !Configuration.needNewResources(0, 0), byteArrayOf()).intern() + msg)
                return
            }
            if (entity.isHasUpdate()) {
                // An available update the local version already satisfies is reported as 2007
                // rather than offered.
                if (VersionUtils.isUpToDate(VersionNameHelper.getVersionName(view.getContext()), entity.getVersionName())) {
                    UpdateHelper.fail(2007)
                } else if (!TextUtils.isEmpty(entity.getApkCacheDir())) {
                    view.findNewVersion(entity, view)
                } else {
                    UpdateHelper.fail(2008)
                }
            } else {
                // With no update available, silent mode is cleared before the entity is still
                // forwarded to findNewVersion.
                entity.setIsSilent(false)
                view.findNewVersion(entity, view)
            }
        }

        // Decodes an obfuscated string constant from the shared character table.
        private fun decodeString(params: IntArray, reverse: Boolean, flags: ByteArray?): String {
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            // Copies length characters starting at params[0] out of the shared table; the range
            // must lie inside it.
            System.arraycopy(charTable, start, chars, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (index in 0 until length) {
                    if (flags[index].toInt() == 1) {
                        // Each output is twice the stored code plus its flag, minus the previous
                        // output: codes 50 (flag 1) then 60 (flag 0) give 101, then 120 - 101 =
                        // 19.
                        decoded[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[index]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left by rotation, which must not exceed length: "abcde" with rotation 2
                // becomes "cdeab".
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            // Runs last, after reversal, lowering every code by shift.
            if (shift > 0) {
                for (index in 0 until length) {
                    chars[index] = (chars[index].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }
}
