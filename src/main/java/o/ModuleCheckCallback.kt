/*
 * Acts as the Boolean callback that finishes a route check and reports the outcome through
 * resultLiveData. A false input is logged and posted as it is. Otherwise, when
 * MoonsBuildConfig.spiInfoRsp reports calling(), true is posted at once. In every other case the
 * link is parsed and loaded through UriRouter, and that load's result is posted.
 */
package o

import android.app.Activity
import com.galleza.lovemoons.base.InKeApplication
import com.quavatro.ingkee.logger.IKLog
import common.PostResultCallback

class ModuleCheckCallback(
    private val resultLiveData: ResultLiveData<Boolean>,
    private val activity: Activity,
    private val link: String,
    private val needCheckModule: Boolean
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        checkModule(p1)
    }

    private fun checkModule(p1: Boolean) {
        // A failed earlier step ends here, so the false value is posted without touching the
        // router.
        if (!p1) {
            IKLog.e(RouteLaunchHelper.logText(decode(charArrayOf()).intern()))
            resultLiveData.postValue(p1)
            return
        }
        IKLog.d(RouteLaunchHelper.logText(decode(charArrayOf()).intern() + activity::class.simpleName + decode(charArrayOf()).intern() + link))

        if (MoonsBuildConfig.spiInfoRsp.calling()) {
            IKLog.d(RouteLaunchHelper.logText(decode(charArrayOf()).intern()))
            // The switch event is sent only when InKeApplication.flagType is not 2, but true is
            // posted either way.
            if (InKeApplication.flagType != 2) {
                VersionSwitcher.sendSwitchEvent(decode(charArrayOf()).intern())
            }
            resultLiveData.postValue(true)
            return
        }
        IKLog.d(RouteLaunchHelper.logText(decode(charArrayOf()).intern() + link))
        val uri = UriRouter.toUri(link)
        val simpleName = activity.javaClass.simpleName
        // The loaded LiveData is observed once, and any result other than true, including null, is
        // posted as false.
        RouteLaunchHelper.observeOnce(UriRouter.loadWithUri(activity, uri, simpleName, needCheckModule)) { PostResultCallback(resultLiveData)(it == true) }
    }

    companion object {
        private const val STRING_KEY = -8861051602897559574L

        // Decodes an obfuscated string literal; the first four chars serve as the rolling key.
        private fun decode(chars: CharArray): String {
            val decoded = CipherHelper.prepare(STRING_KEY, chars)
            for (i in 4 until decoded.size) {
                decoded[i] = ((decoded[i].code xor decoded[i % 4].code).toLong() xor (i - 4) * STRING_KEY).toInt().toChar()
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
