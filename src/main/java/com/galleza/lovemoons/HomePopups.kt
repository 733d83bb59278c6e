package com.galleza.lovemoons

import androidx.fragment.app.FragmentActivity
import app.FateApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import o.ApiClient
import o.DialogAction
import o.DialogQueueManager
import o.IndexCallback
import o.QueueDialog

/**
 * The pop-ups the home screen queues once it is up; o/DialogQueueManager shows them one at a time, by priority,
 * each after the one before has closed: the luck dialog (users api/user/fatelist offers, LuckDialogFactory).
 */
object HomePopups {

    private const val LUCK = 1

    fun enqueue() {
        DialogQueueManager.enqueue(DialogAction(LUCK) { activity, scope -> scope.async(Dispatchers.IO) { luck(activity) } })
    }

    private fun luck(activity: FragmentActivity): QueueDialog {
        val dialog = ApiClient.blockingRequestResult(FateApi::class.java, { LuckDataLoader()(it) },
            success = LuckDialogFactory(activity), errorHandler = NumBlockLambda)
        return object : QueueDialog {
            override fun show() {
                if (dialog == null || activity.isFinishing) return DialogQueueManager.showNext(LUCK)
                dialog.indexCallback = object : IndexCallback {
                    override fun onIndexChanged(index: Int) {
                        if (index == 1) DialogQueueManager.showNext(LUCK)
                    }
                }
                dialog.showDialog()
            }
        }
    }
}
