package o

import common.UserManager as UserSessionHolder
import core.ActivityAwardApi
import kotlinx.coroutines.async
import unnamed.NewUserPackageDialog

object NewUserPackageGate {

    /**
     * 统一检测入口
     */
    fun check(slot: Int) {
        // Once this flag is true, check returns before any session or network work.
        val prefs = PreferenceStore("new_user_package")
        val hasTriggerUserPackage = prefs.get("has_trigger_user_package", false)
        if (hasTriggerUserPackage) return
        // Only a current user whose gender equals 1 goes on; a null user makes isMale false.
        val isMale = UserSessionHolder.ins().getCurrentUser().takeIf { it != null }?.gender == 1
        if (!isMale) {
            return
        }
        // 仅男性用户弹出新人礼包

        showLottery(slot)
    }

    private fun showLottery(slot: Int) {
        // The queued action gets the host activity and a scope, and its async result becomes a
        // QueueDialog for this slot.
        DialogQueueManager.enqueue(DialogAction(slot) { activity, scope -> scope.async {
            ApiClient.asyncRequest(
                ActivityAwardApi::class.java,
                { it.getAwardInfo() },
                { result ->
                    val bean = result.data
                    // A dialog is built only when data exists, is not obtained and has a package;
                    // any other reply, or an error, yields null.
                    val dialog = if (bean != null && !bean.obtained && bean.packageBean != null) {
                        PreferenceStore("new_user_package").put("has_trigger_user_package", false, true)
                        NewUserPackageDialog(activity, bean.packageBean.freeMsgCount, bean.packageBean.freeAudioCount, bean.packageBean.freeVideoCount)
                    } else {
                        null
                    }

                    dialog
                },
                errorHandler = { null },
                coroutineScope = this
            ).await().let { dialog -> queued(dialog, slot) }
        } })
    }

    /** Shows [dialog] in its turn; the queue goes on once it closes, or at once when there is none to show. */
    private fun queued(dialog: NewUserPackageDialog?, slot: Int) = object : QueueDialog {
        override fun show() {
            // With no dialog or a finishing activity, the slot is handed on at once so the queue
            // keeps moving.
            if (dialog == null || dialog.getHostActivity().isFinishing) return DialogQueueManager.showNext(slot)
            dialog.indexCallback = object : IndexCallback {
                override fun onIndexChanged(index: Int) {
                    // The queue advances only when the index reaches 1.
                    if (index == 1) DialogQueueManager.showNext(slot)
                }
            }
            dialog.showDialog()
        }
    }
}
