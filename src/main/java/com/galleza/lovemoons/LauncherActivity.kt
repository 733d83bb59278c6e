package com.galleza.lovemoons

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import o.ModuleManager
import o.PermissionGrants
import o.PermissionUtils

/**
 * The screen the launcher opens: starts the app modules up, asks for the start permissions (the modules hear
 * of them once granted), then leads to the home screen and closes.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModuleManager.startUp()
        if (PermissionGrants.areGranted(PermissionUtils.STORAGE_AND_PHONE) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ModuleManager.loadOnce()
            openHome()
        } else {
            requestPermissions(PermissionUtils.STORAGE_AND_PHONE, REQUEST_START_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_START_PERMISSIONS) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            ModuleManager.loadOnce()
        }
        openHome()
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private companion object {
        const val REQUEST_START_PERMISSIONS = 1
    }
}
