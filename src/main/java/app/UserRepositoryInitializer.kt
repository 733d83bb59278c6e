/*
 * Ties app lifecycle callbacks to user repository setup and teardown. At app creation with an
 * active session, and on each login, initSession installs a UserModelStrategy once, guarded by
 * loggedIn; logout releases AppDataProvider and resets the flag so the next login installs it
 * again. Every session callback logs state and locks on this, so setup and teardown never
 * interleave.
 */
package app

import o.AppContextHolder
import o.AppDataProvider
import o.BaseAppModule

import common.LogFormatter
import o.CharBlockCipher
import common.UserManager as UserSession
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.AndroidCharacter
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.repository.user.strategy.UserModelStrategy
import com.quavatro.ingkee.logger.IKLog

class UserRepositoryInitializer : BaseAppModule() {

    /**
     * True once a strategy is installed for the current session; read and written only while
     * holding the lock on this.
     */
    private var loggedIn = false

    override fun onAppCreate(application: Application) {
        synchronized(this) {
            IKLog.d(LogFormatter.format(decode(intArrayOf(), AndroidCharacter.getMirror('0').code - 36).intern().plus(loggedIn).plus(decode(intArrayOf(), View.combineMeasuredStates(0, 0) + 2).intern()).plus(UserSession.getInstance().getUid())))
            if (UserSession.getInstance().isLoggedIn()) initSession()
        }
    }

    override fun onLogin() {
        // initSession locks this again; JVM monitors are reentrant, so the nested synchronized
        // does not deadlock.
        synchronized(this) {
            IKLog.d(LogFormatter.format(decode(intArrayOf(), 8 - (ViewConfiguration.getScrollBarSize() shr 8)).intern().plus(loggedIn).plus(decode(intArrayOf(), (Process.myPid() shr 22) + 2).intern()).plus(UserSession.getInstance().getUid())))
            initSession()
        }
    }

    override fun onLogout() {
        synchronized(this) {
            IKLog.d(LogFormatter.format(decode(intArrayOf(), 9 - View.getDefaultSize(0, 0)).intern().plus(loggedIn)))
            clearSession()
        }
    }

    override fun onAppAttach(context: Context) {
        AppContextHolder.setContext(context)
    }

    private fun initSession() {
        synchronized(this) {
            IKLog.d(LogFormatter.format(decode(intArrayOf(), 16 - MotionEvent.axisFromString("")).intern().plus(loggedIn).plus(decode(intArrayOf(), 50 - AndroidCharacter.getMirror('0').code).intern()).plus(UserSession.getInstance().getUid())))
            // Prevents a second strategy when both onAppCreate and onLogin run for one session.
            if (!loggedIn) {
                AppDataProvider.instance.getUserRepository().apply {
                    setUserModelStrategy(UserModelStrategy(this))
                }
                loggedIn = true
            }
        }
    }

    private fun clearSession() {
        synchronized(this) {
            IKLog.d(LogFormatter.format(decode(intArrayOf(), View.MeasureSpec.getMode(0) + 19).intern().plus(loggedIn)))
            // Resetting the flag after release lets the next initSession install a strategy again.
            AppDataProvider.release()
            loggedIn = false
        }
    }

    override fun onAppReady(application: Application) {
        AppDataProvider.instance.preload()
    }

    companion object {
        private val key = intArrayOf()

        // 解码加密的字符串常量
        private fun decode(data: IntArray, length: Int): String {
            // The table is empty: the string is made from the arguments.
            if (data.size shl 1 < length) return data.size.toString() + ":" + length
            // Each int splits into a high and a low 16-bit char, so two ints fill one four-char
            // block.
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            // The cipher receives a copy, so the shared key array is left unchanged between calls.
            val keyCopy = key.clone()
            var index = 0
            while (index < data.size) {
                block[0] = (data[index] shr 16).toChar()
                block[1] = data[index].toChar()
                block[2] = (data[index + 1] shr 16).toChar()
                block[3] = data[index + 1].toChar()
                CharBlockCipher.process(block, keyCopy, false)
                // Output position is twice the int index: ints 2 and 3 fill chars 4 to 7.
                val offset = index shl 1
                chars[offset] = block[0]
                chars[offset + 1] = block[1]
                chars[offset + 2] = block[2]
                chars[offset + 3] = block[3]
                index += 2
            }
            // Keeps only the first length chars; the earlier check ensures length fits in the
            // buffer.
            return String(chars, 0, length)
        }
    }
}
