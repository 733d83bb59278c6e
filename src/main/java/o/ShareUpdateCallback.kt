/*
 * Turns a host update's outcome into a post to `started`: on success, UserAppRelation is
 * initialized on the main thread before false is posted; on error, a toast is shown for 2000 and
 * true is posted.
 */
package o

import android.os.Handler
import android.os.Looper
import com.quavatro.ingkee.serviceinfo.HostUpdateManager

class ShareUpdateCallback(private val started: ResultLiveData<Boolean>) : HostUpdateManager.UpdateCallback {

    override fun onSuccess() {
        Handler(Looper.getMainLooper()).post {
            UserAppRelation.initialize(AppContext.getApplication())
            started.postValue(false)
        }
    }

    override fun onError(e: Throwable?) {
        ToastUtils.show(AppContext.getApplication(), decode(charArrayOf()), 2000)
        started.postValue(true)
    }

    companion object {

        private const val key = 5538140446653262575

        private fun decode(text: CharArray): String {
            val dataOrigin = CipherHelper.prepare(key, text)
            for (index in 4 until dataOrigin.size) {
                val data = dataOrigin[index]
                // The first four chars are never changed and act as a rotating key; index 5 is
                // XORed with char 1 and with key.
                dataOrigin[index] = (data.code.toLong() xor dataOrigin[index % 4].code.toLong() xor ((index - 4) * key)).toInt().toChar()
            }
            return String(dataOrigin, 4, dataOrigin.size - 4)
        }

    }
}
