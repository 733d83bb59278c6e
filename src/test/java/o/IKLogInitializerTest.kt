/*
 * Checks that, once Robolectric has created the app, IKLog has a config and a formatted error line
 * lands in a file under LogPaths.getLogPath().
 */
package o

import com.quavatro.ingkee.logger.IKLog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app log: ModuleManager.attachAll runs IKLogInitializer, which points IKLog at the log directory. */
@RunWith(RobolectricTestRunner::class)
class IKLogInitializerTest {

    @Test
    fun appAttachStartsTheLogFile() {
        RuntimeEnvironment.getApplication()
        val config = IKLog.getLoggerConfig()
        assertNotNull(config)
        IKLog.e("written at level %d", 6)
        // listFiles gives null for a missing directory; orEmpty makes that an empty array, so the
        // test fails at the assertion instead of throwing.
        val files = File(LogPaths.getLogPath()).listFiles().orEmpty()
        assertTrue(files.any { it.readText().contains("written at level 6") })
    }
}
