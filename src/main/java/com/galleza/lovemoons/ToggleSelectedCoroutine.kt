package com.galleza.lovemoons

import android.view.View
import o.PermissionUtils as Permissions
import androidx.core.app.ActivityCompat

internal suspend fun ToggleSelectedCoroutine(dialog: TimelinePostDialog, view: View) {
    if (TimelinePostDialog.hasPermissions(dialog)) {
        view.isSelected = !view.isSelected
    } else {
        // Ask again with request code 100 before the view can be toggled
        ActivityCompat.requestPermissions(dialog.requireActivity(), Permissions.required, 100)
    }
}
