package app

import android.app.Activity
import android.app.AlertDialog
import com.galleza.common.appupdate.entity.UpdateEntity
import com.galleza.lovemoons.update.entity.AppUpdateEntity
import o.AppUpdateClickListener
import o.AppUpdateManager
import o.UpdateDialogClickListener

/** The update prompt: the offered version and its notes; "update" starts the download, "cancel" lets it be. */
class UpdateDialog(activity: Activity, entity: UpdateEntity, answer: AppUpdateEntity, manager: AppUpdateManager) {

    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(entity.versionName)
        .setMessage(entity.updateContent)
        .setPositiveButton(android.R.string.ok, UpdateDialogClickListener(answer, manager, entity))
        .setNegativeButton(android.R.string.cancel, AppUpdateClickListener(answer))
        .create()

    fun show() = dialog.show()
}
