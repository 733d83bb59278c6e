package o

import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.serverUser
import com.galleza.lovemoons.signIn
import com.galleza.lovemoons.stored
import com.galleza.lovemoons.waitUntil
import com.quavatro.ingkee.logger.IKLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer
import stubs.LogRoutes
import java.util.zip.ZipInputStream

/** Job 66: the server asks a user's app for its logs; when the user signs in (or, signed in, when the app readies its modules) the log module checks, uploads the app log and reports where it is. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun logsAskedForAreUploadedAndReported() {
        IKLog.e("log line for the server %d", 66)
        val user = serverUser()
        LogRoutes.requestLogs(user.id)
        // ModuleManager hands the sign-in to each module of its list
        signIn(user)

        waitUntil("the log report") { stored { logReports.isNotEmpty() } }
        val store = ApiServer.store
        val (uid, url) = store.logReports.single()
        assertEquals(user.id, uid)
        val upload = store.logUploads.values.single { url.endsWith("key=" + it.key) }
        assertEquals("log", upload.type)
        // what went up is a zip of the app's log files
        val texts = ArrayList<String>()
        ZipInputStream(upload.bytes!!.inputStream()).use { zip ->
            while (zip.nextEntry != null) texts.add(zip.readBytes().toString(Charsets.UTF_8))
        }
        assertTrue(texts.any { it.contains("log line for the server 66") })
        // the report answers the server's request: the next check asks for nothing
        assertFalse(user.id in store.logRequests)
    }
}
