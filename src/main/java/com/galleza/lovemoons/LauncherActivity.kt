package com.galleza.lovemoons

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.LoginManager
import com.quavatro.tenon.login.account.model.UserInfoCtrl
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity
import o.ModuleManager
import o.PermissionGrants
import o.PermissionUtils
import rx.android.schedulers.AndroidSchedulers

/**
 * The screen the launcher opens: starts the app modules up, asks for the start permissions (the modules hear
 * of them once granted), then leads to the home screen once the signed-in user's profile is loaded (the login screen
 * while nobody is signed in) and closes.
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
        if (!LoginManager.getInstance().isLogin) return open(LoginDialogActivity::class.java)
        // a remembered session: the signed-in user's profile comes first (UserInfoCtrl keeps it in UserManager), as after a login
        UserInfoCtrl.getUserInfo(null, LoginManager.getInstance().uid).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ open(HomeActivity::class.java) }, { open(HomeActivity::class.java) })
    }

    private fun open(next: Class<*>) {
        startActivity(Intent(this, next))
        finish()
    }

    private companion object {
        const val REQUEST_START_PERMISSIONS = 1
    }
}
