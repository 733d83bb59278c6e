package o

import unnamed.NewUserPackageDialog

object NewUserPackageGate {

    /**
     * 统一检测入口
     */
    fun check(slot: Int) {
        val prefs = PrefsStore("new_user_package")
        // Checked first so a set flag skips the session lookup and request.
        val hasTriggerUserPackage = prefs.getBoolean("has_trigger_user_package", false)
        if (hasTriggerUserPackage) return
        // A missing user makes gender null, which never equals 1, so no package request is made.
        val isMale = UserSessionHolder.getSession().getUser().takeIf { it != null }?.gender == 1
        if (!isMale) {
            return
        }
        // 仅男性用户弹出新人礼包

        showLottery(slot)
    }

    private fun showLottery(slot: Int) {
        TopActivityLauncher.launch(SlotRequest(slot) { activity, scope ->
            request(
                PackageApi::class.java,
                { getUserPackage() },
                { result ->
                    val bean = result.dataOrNull()
                    // No dialog is built when the response is missing, already obtained or has no
                    // packageBean; errors also yield null.
                    val dialog = if (bean != null && !bean.obtained && bean.packageBean != null) {
                        PrefsStore("new_user_package").setBoolean("has_trigger_user_package", false, true)
                        NewUserPackageDialog(activity, bean.packageBean.freeMsgCount, bean.packageBean.freeAudioCount, bean.packageBean.freeVideoCount)
                    } else {
                        null
                    }

                    dialog
                },
                onError = { null },
                scope = scope,
                converterClass = ResponseConverter::class.java
            )
        })
    }
}
