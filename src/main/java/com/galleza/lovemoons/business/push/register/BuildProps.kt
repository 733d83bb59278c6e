package com.galleza.lovemoons.business.push.register

import android.os.Build

/**
 * The phone's system build as the push registration names it: its ROM (the build's display id, which vendor
 * ROMs fill with their own name and version).
 */
object BuildProps {
    @JvmStatic
    fun getRom(): String? = Build.DISPLAY
}
