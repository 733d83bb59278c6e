package o

import com.quavatro.ingkee.logger.IKLog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class GraphLaunchCoordinator<T, E : VersionedValue<T>>() {

    var counter = 0L

    abstract var currentBuilder: E

    fun start(action: StateAction<T, E>): Job {
        synchronized(this@GraphLaunchCoordinator) {
            return GlobalScope.launch(DispatcherExecutors.instance.io()) {
                val builder = try {
                    action.reduce(currentBuilder)
                } catch (ex: Exception) {
                    IKLog.e(ex.toString())
                    CrashReport.postCatchedException(Exception("", ex))
                    currentBuilder
                }
                // Only a changed value is stored and gets a new version number.
                if (builder != currentBuilder) {
                    currentBuilder = builder
                    val current = currentBuilder
                    counter += 1L
                    current.setVersion(counter)
                }
                currentBuilder
            }
        }
    }
}
