package com.galleza.lovemoons.base

import android.app.Application
import android.content.Context
import o.AppContext

/**
 * The app's Application: hands itself to the global holders and sets the app modules going.
 */
class InKeApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContext.init(this)
    }

    companion object {
        // Which build flavour runs; ModuleCheckCallback skips the version switch event for 2.
        @JvmStatic
        var flagType = 0
    }
}
