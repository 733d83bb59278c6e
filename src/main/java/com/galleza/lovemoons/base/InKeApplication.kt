package com.galleza.lovemoons.base

import android.app.Application
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import common.RxInitializer
import o.AppContext
import o.AppContextHolder
import o.ModuleManager

/**
 * The app's Application: hands itself to the global holders and sets the app modules going.
 */
class InKeApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Rx's error hooks ("RxJavaHooks.onAttachBaseContext()", as RxInitializer logs it)
        RxInitializer.init()
        AppContext.init(this)
        AppContextHolder.setApplication(this)
        AppContextHolder.setContext(this)
        ModuleManager.attachAll(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The app's images (SafetySimpleDraweeView) are Fresco views: nothing else starts Fresco.
        Fresco.initialize(this)
        ModuleManager.createAll(this)
        ModuleManager.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        ModuleManager.terminate()
    }

    companion object {
        // Which build flavour runs; ModuleCheckCallback skips the version switch event for 2.
        @JvmStatic
        var flagType = 0
    }
}
