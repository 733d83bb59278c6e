package o

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.InstallProgress
import app.JsonUtils
import app.UpdateDialog
import app.UpdateProxy
import app.UpdateService
import com.galleza.common.appupdate.entity.UpdateEntity
import com.galleza.common.appupdate.service.DownloadService
import com.galleza.lovemoons.update.entity.AppUpdateEntity
import java.io.File

/**
 * The app's update: asks the app's server at [checkUrl] whether a newer version is out (DataRequestHandler
 * over [service]), reads its answer (AppUpdateEntity, UpdateVerifier), shows the prompt (UpdateDialog) on
 * the screen in front, now or when one comes to the front, and on "update" downloads the package
 * (DownloadService), whose md5 is checked before it goes to the installer.
 */
class AppUpdateManager(
    private val application: Application,
    private val checkUrl: String,
    private val service: UpdateService
) : UpdateProxy {

    private val checker: RequestHandler = DataRequestHandler()
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var checking = false

    /** The last answer of the server; the prompt's buttons report its update id. */
    @Volatile
    private var answer: AppUpdateEntity? = null

    /** The found version waiting for a screen to be prompted on. */
    private var pending: UpdateEntity? = null
    private var prompted: UpdateEntity? = null
    private var front: Activity? = null

    private val screens = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            front = activity
            prompt()
        }

        override fun onActivityPaused(activity: Activity) {
            if (front === activity) front = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    init {
        checker.init()
        application.registerActivityLifecycleCallbacks(screens)
    }

    override fun getHttpService(): UpdateService = service

    override fun getContext(): Context = application

    /** Checks for a newer version unless a check is under way. */
    override fun update() {
        if (checking) return
        checking = true
        checkVersion()
    }

    override fun checkVersion() {
        checker.execute(true, checkUrl, UpdateHelper.getPackageInfoMap(), this)
    }

    override fun finish() {
        checking = false
    }

    override fun isAsyncParser(): Boolean = false

    override fun parseResult(result: String): UpdateEntity? {
        val answer = JsonUtils.fromJson(result, AppUpdateEntity::class.java)
        if (answer == null || !answer.isSuccess) return null
        this.answer = answer
        val data = answer.data
        if (!UpdateVerifier.isUpdateAvailable(data)) return UpdateEntity().setHasUpdate(false)
        return UpdateEntity().setHasUpdate(true)
            .setVersionName(data.version)
            .setUpdateContent(data.content)
            .setDownloadUrl(data.apkUrl)
            .setMd5(data.md5)
            .setSize(data.size)
            .setApkCacheDir(UpdateHelper.getDownloadUrl())
    }

    override fun parseAsync(result: String, listener: ParseListener) {
        DefaultUpdateChecker.handleUpdateResult(parseResult(result), result, this)
    }

    override fun findNewVersion(updateEntity: UpdateEntity, updateProxy: UpdateProxy) {
        if (!updateEntity.isHasUpdate()) {
            UpdateHelper.fail(2004)
            return
        }
        main.post {
            pending = updateEntity
            prompt()
        }
    }

    private fun prompt() {
        val activity = front ?: return
        val entity = pending ?: return
        val answer = answer ?: return
        pending = null
        prompted = entity
        UpdateDialog(activity, entity, answer, this).show()
    }

    override fun startDownload(updateEntity: UpdateEntity, listener: DownloadCallback?) {
        DownloadService.start(application, service, updateEntity, listener)
    }

    override fun cancelDownload() {
        DownloadService.cancel(service)
    }

    override fun install(newApkPath: String, progress: InstallProgress?) {
        val entity = prompted ?: return
        UpdateHelper.startInstall(application, File(newApkPath), entity.downloadEntity)
    }

    override fun recycle() {
        checker.release()
        application.unregisterActivityLifecycleCallbacks(screens)
        pending = null
    }
}
