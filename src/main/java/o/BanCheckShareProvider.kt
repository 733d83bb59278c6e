package o

import android.app.Activity
import android.net.Uri
import com.galleza.lovemoons.splash.model.SplashViewModel
import com.quavatro.ingkee.logger.IKLog

class BanCheckShareProvider: ShareActionProvider() {

    override fun check(activity: Activity, started: ResultLiveData<Boolean>, uri: Uri?) {
        if (SessionManager.getInstance().isLoggedIn) {
            val apiStatusLiveData = ImageCaptureException.ApiLotteryBean(SessionManager.getInstance().token)
            RequestHelper.observeOnce(apiStatusLiveData) {
                if (!it.success) {
                    checkSession(started)
                    return@observeOnce
                }
                if (it.data?.isBan == true) {
                    IKLog.i(RequestHelper.logger(decodeBlocks(intArrayOf(), 28)))
                    try {
                        if (it.data?.status == 1) {
                            if (!it.data?.result.isNullOrEmpty())
                                ShareStringUtil.show(it.data?.result)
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
            Services.get(ActivityService::class.java).open(activity, decode(byteArrayOf(), 127))
            IKLog.d(RequestHelper.logger(decode(byteArrayOf(), 127)))
            started.postValue(true)
        }
    }

    private fun checkSession(started: ResultLiveData<Boolean>) {
        IKLog.d(RequestHelper.logger(decode(byteArrayOf(), 127)))
        val viewModel = AppViewModelProvider.of(AppContext.getApplication()).get(SplashViewModel::class.java)
        RequestHelper.observeOnce(viewModel.checkLoginSession(SessionManager.getInstance().loginSession)) {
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
                chars[i] = (table[data[length - 1 - i] + index].code - OFFSET).toChar()
            }
            return String(chars)
        }

        // Deciphers each pair of ints into four chars.
        private fun decodeBlocks(data: IntArray, length: Int): String {
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            val key = blockKey.clone()
            var i = 0
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                val next = i + 1
                block[2] = (data[next] shr 16).toChar()
                block[3] = data[next].toChar()
                CharCipher.decrypt(block, key, false)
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
