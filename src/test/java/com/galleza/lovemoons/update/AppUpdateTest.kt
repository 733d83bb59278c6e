package com.galleza.lovemoons.update

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import app.ApkUtils
import com.galleza.common.appupdate.entity.UpdateError
import com.galleza.lovemoons.networkretrofit.NetworkRetrofitComponent
import com.liulishuo.okdownload.OkDownloadProvider
import o.AppStartup
import o.UpdateCore
import o.UpdateErrorHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.ApiServer
import stubs.UpdateRoutes
import java.io.File
import java.util.Collections

/**
 * The app update as the app runs it: the update module (AppStartup) asks the app's server (the stand-in)
 * whether a newer version than the installed one is out, prompts it on the screen in front, downloads
 * the package on "update" and hands it to the installer only when its md5 is the one the server reported.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val errors: MutableList<Int> = Collections.synchronizedList(ArrayList())

    @Before
    fun start() {
        ApiServer.start()
        UpdateCore.getInstance().errorHandler = object : UpdateErrorHandler() {
            override fun onError(error: UpdateError) {
                errors.add(error.code)
            }
        }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.9.1"
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // Robolectric makes no manifest provider itself
        NetworkRetrofitComponent().onAppCreate(app) // the host module: the app's hosts, the stand-in's
    }

    @After
    fun stop() {
        UpdateCore.getInstance().errorHandler = null
        ApiServer.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Starts the update module with a screen in front and waits for its prompt (null when there is none). */
    private fun check(): AlertDialog? {
        ShadowAlertDialog.reset()
        errors.clear()
        AppStartup().onAppReady(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("the check") { ShadowAlertDialog.getLatestAlertDialog() != null || errors.any { it != 2000 } }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun update(prompt: AlertDialog) {
        shadowOf(app).clearNextStartedActivities()
        errors.clear()
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the download") { shadowOf(app).peekNextStartedActivity() != null || errors.isNotEmpty() }
    }

    @Test
    fun newerVersionIsPromptedDownloadedAndInstalled() {
        UpdateRoutes.publish("3.9.1", "the installed one", "old package".toByteArray())
        assertNull(check())
        assertEquals(listOf(2004), errors) // no new version

        UpdateRoutes.publish("3.10.0", "voice cards in the timeline", "new package".toByteArray())
        val prompt = check()!!
        assertEquals("3.10.0", shadowOf(prompt).title)
        assertEquals("voice cards in the timeline", shadowOf(prompt).message)

        update(prompt)
        val install = shadowOf(app).nextStartedActivity
        assertNotNull("installer not started, errors $errors", install)
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(ApkUtils.FILE_PROVIDER, install.data!!.authority)
        assertEquals("new package", File(app.cacheDir, "update/update-3.10.0.apk").readText())
    }

    @Test
    fun packageNotMatchingTheReportedMd5IsRejected() {
        UpdateRoutes.publish("3.10.0", "voice cards in the timeline", "new package".toByteArray())
        val prompt = check()!!
        // the server's package changes after the check: the download no longer has the reported md5
        UpdateRoutes.publish("3.10.0", "voice cards in the timeline", "other package".toByteArray())

        update(prompt)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue("errors $errors", errors.contains(5000))
    }
}
