/*
 * Runs two device-property checks on the IO scheduler, merges their results, and ends the current
 * process when either check reports true and EmulatorGuard does not report a bypass. Each check
 * reads system properties through the getprop shell command and maps each value to a boolean. Each
 * check emits only its first true value, so the merged stream emits at most two values. Errors are
 * handed to a DefaultSubscriber.
 */
package o

import com.quavatro.ingkee.base.utils.rx.RxExecutors
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.http.DefaultSubscriber
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.schedulers.Schedulers

object EmulatorUtils {
    fun checkEmulator() {

        // The filter lets only true values through, so the doOnNext body runs only after a
        // positive check; subscribe starts the work without blocking the caller.
        Observable.merge(hasUpdate(), isEthernetNetwork())
                .subscribeOn(Schedulers.io())
                .filter { it }
                .doOnNext { it ->
                    IKLog.d("EmulatorUtils.emulator():" + it)
                    IKLog.i("tag","remu_crash_ismoniqi_shuzilianmeng_notnet_entrence_it==="+it)
                    // Kill the process when running on an emulator, unless the check is bypassed
                    when (EmulatorGuard.isBypassed()) {
                        false ->
                            when (it) {
                                true -> {
                                    IKLog.i("tag","remu_crash_ismoniqi_shuzilianmeng_notnet")
                                    android.os.Process.killProcess(android.os.Process.myPid())
                                    System.exit(1)
                                    RxExecutors.Computation.delay(ProcessKiller, 500, TimeUnit.MILLISECONDS)
                                }
                                else -> {}
                            }
                        else -> {}

                    }

                }.subscribe(DefaultSubscriber("emulator request error."))
    }

    private fun hasUpdate(): Observable<Boolean> {
        // Property names are read one at a time; takeFirst stops at the first value equal to "x86"
        // and completes without emitting if none matches.
        return Observable.from(arrayOf("ro.product.device", "ro.build.product", "ro.arch"))
                .observeOn(Schedulers.io())
                .map { getProperty(it) }
                .map {
                    IKLog.d("EmulatorUtils.isX86arch():" + it)
                    "x86" == it
                }
                .takeFirst { it }
    }

    private fun isEthernetNetwork(): Observable<Boolean> {
        // The check is positive only when the wifi interface property is exactly eth0 or eth1.
        return Observable.just("wifi.interface")
                .observeOn(Schedulers.io())
                .map { getProperty(it) }
                .map { it ->
                    IKLog.d("EmulatorUtils.isEthNet():" + it)
                    it == "eth0" || it == "eth1"
                }
                .takeFirst { it }
    }

    @Throws(IOException::class, InterruptedException::class)
    private fun getProperty(propName: String): String {
        // A nonzero exit code from getprop returns an empty string, which neither check counts as
        // a match.
        val process = Runtime.getRuntime().exec("getprop " + propName)
        try {
            if (process.waitFor() != 0) {
                return ""
            }
            return InputStreamReader(process.inputStream).use { it.readText() }.trim()
        } finally {
            // The child process is destroyed on every path, including when reading its output
            // throws.
            process.destroy()
        }
    }

}
