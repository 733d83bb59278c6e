/*
 * Runs each SessionOperation on a coroutine against the current builder, replaces the builder only
 * when the result differs, and stamps each replacement with an increasing version number.
 */
package o

import app.ConversationRepository
import com.quavatro.ingkee.logger.IKLog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class GraphLaunchCoordinator<T, E : VersionedSession<T>>() {

    var counter = 0L

    abstract var currentBuilder: E

    fun start(action: SessionOperation<T, E>): Job {
        // The lock covers only the launch call; the block itself runs later on the repository
        // dispatcher.
        synchronized(this@GraphLaunchCoordinator) {
            return GlobalScope.launch(ConversationRepository.dispatcher) {
                val builder = try {
                    action.execute(currentBuilder)
                } catch (ex: Exception) {
                    IKLog.e(ex.toString())
                    CrashReport.postCatchedException(Exception("", ex))
                    // A failed operation keeps the current builder, so no version is issued.
                    currentBuilder
                }
                // Only a changed value is stored and gets a new version number.
                if (builder != currentBuilder) {
                    currentBuilder = builder
                    val current = currentBuilder
                    // The first stored change gets version 1.
                    counter += 1L
                    current.setVersion(counter)
                }
                currentBuilder
            }
        }
    }
}
