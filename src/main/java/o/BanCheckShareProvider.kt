/*
 * Decides whether a route may go on by checking login and ban status, and reports the outcome by
 * posting to `started`. A user who is not logged in gets the login dialog, and true is posted. For
 * a logged-in user, the status of the current uid is requested. A failed request or a user who is
 * not banned falls through to a session check, whose result is posted. A banned user may see a
 * toast, and then true is posted.
 */
package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.LoginManager as SessionManager
import com.galleza.lovemoons.splash.model.SplashViewModel
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity

class BanCheckShareProvider: RouteCheck() {

    override fun check(activity: Activity, started: ResultLiveData<Boolean>, uri: Uri?) {
        if (SessionManager.getInstance().isLogin) {
            val apiStatusLiveData = UserStatusRequest.requestUserStatus(SessionManager.getInstance().uid)
            RouteLaunchHelper.observeOnce(apiStatusLiveData) {
                // A null response and an unsuccessful one are both handled here, so neither is
                // taken as a ban.
                if (it?.success != true) {
                    checkSession(started)
                    return@observeOnce
                }
                if (it.data?.isBan() == true) {
                    IKLog.i(RouteLaunchHelper.logText(decodeBlocks(intArrayOf(), 28)))
                    try {
                        // The toast appears only when status is 1 and result is non-empty; any
                        // exception is swallowed so that true still gets posted.
                        if (it.data?.status == 1) {
                            if (!it.data?.result.isNullOrEmpty())
                                ToastUtils.show(it.data?.result)
                        }
                    } catch (e: Exception) {
                        // a failure while showing the ban message does not stop the flow
                    }
                    started.postValue(true)
                    return@observeOnce
                }
                checkSession(started)
            }
        } else {
            activity.startActivity(Intent(activity, LoginDialogActivity::class.java))
            IKLog.d(RouteLaunchHelper.logText(decode(byteArrayOf(), 127)))
            started.postValue(true)
        }
    }

    private fun checkSession(started: ResultLiveData<Boolean>) {
        IKLog.d(RouteLaunchHelper.logText(decode(byteArrayOf(), 127)))
        // Each session check builds a fresh SplashViewModel through the application factory, so it
        // is not scoped to any owner.
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.getApplication()).create(SplashViewModel::class.java)
        RouteLaunchHelper.observeOnce(viewModel.checkLoginSession(SessionManager.getInstance().session)) {
            started.postValue(it)
        }
    }

    companion object {
        // subtracted from each table entry when a string is rebuilt
        private const val OFFSET = 263
        private val table = charArrayOf()
        private val blockKey = intArrayOf()

        // Rebuilds a string from reversed indices into the table.
        private fun decode(data: ByteArray, index: Int): String {
            val length = data.size
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Reads the bytes last to first, so the output is reversed; with index 127, byte 3
                // selects table[130]. Bytes are signed, so negative values point below index.
                chars[i] = (table[data[length - 1 - i] + index].code - OFFSET).toChar()
            }
            return String(chars)
        }

        // Deciphers each pair of ints into four chars.
        private fun decodeBlocks(data: IntArray, length: Int): String {
            val block = CharArray(4)
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (data.isEmpty()) return "${blockKey.size},$length"
            val out = CharArray(data.size shl 1)
            // The cipher gets a copy of the key, so blockKey itself is never passed.
            val key = blockKey.clone()
            var i = 0
            while (i < data.size) {
                // The high 16 bits of an int become the first char and the low 16 bits the second.
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                val next = i + 1
                // Reading data[next] requires an even int count.
                block[2] = (data[next] shr 16).toChar()
                block[3] = data[next].toChar()
                CharCipher.decrypt(block, key, false)
                // For example, i = 2 writes out[4] through out[7].
                val pos = i shl 1
                out[pos] = block[0]
                out[pos + 1] = block[1]
                out[pos + 2] = block[2]
                out[pos + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
