package com.galleza.lovemoons.update

import android.app.Application
import app.DefaultUpdateService
import app.UpdateService
import o.AppUpdateManager
import o.HostConfig
import o.HttpClientHolder
import o.UpdateCore
import o.VersionNameHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Sets the app update up when the app is ready (o.AppStartup) and checks once for a newer version: the
 * check sends the installed version to the app's server (the URL table's [CHECK_URL_KEY]); a newer version
 * is prompted, downloaded into the cache folder and installed once its md5 matches.
 */
object AppUpdateUtils {

    /** The update check's key in the app's URL table (asset host_config.json). */
    const val CHECK_URL_KEY = "APP_UPDATE_CHECK"

    fun init(application: Application) {
        val core = UpdateCore.getInstance()
        core.params["cv"] = VersionNameHelper.getVersionName(application).orEmpty()
        core.downloadUrl = File(application.cacheDir, "update").absolutePath
        val checkUrl = HostConfig.getInstance().getHost(CHECK_URL_KEY)
        AppUpdateManager(application, checkUrl, DefaultUpdateService(Requests)).update()
    }

    /** The update check's requests, on the app's shared HTTP client; the answer comes back as text. */
    private object Requests : DefaultUpdateService.Detector {

        override fun load(method: Boolean, url: String, params: Map<String, Any>, callBack: UpdateService.RequestCallback) {
            val request = try {
                if (method) {
                    val query = url.toHttpUrl().newBuilder()
                    params.forEach { (name, value) -> query.addQueryParameter(name, value.toString()) }
                    Request.Builder().url(query.build()).get().build()
                } else {
                    val form = FormBody.Builder()
                    params.forEach { (name, value) -> form.add(name, value.toString()) }
                    Request.Builder().url(url).post(form.build()).build()
                }
            } catch (e: IllegalArgumentException) {
                callBack.onFailure(e)
                return
            }
            HttpClientHolder.getClient().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = callBack.onFailure(e)

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (it.isSuccessful) callBack.onSuccess(it.body?.string().orEmpty())
                        else callBack.onFailure(IOException("HTTP " + it.code))
                    }
                }
            })
        }
    }
}
