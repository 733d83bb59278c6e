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
import o.LotteryManager
import o.RedEnvelopeManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.envelope.RedEnvelopeDialog
import com.galleza.lovemoons.lottery.LotteryDialog
import com.galleza.lovemoons.view.BottomBaseDialog

/**
 * The pop-ups the home screen queues once it is up; o/DialogQueueManager shows them one at a time, by priority,
 * each after the one before has closed: the luck dialog (users api/user/fatelist offers, LuckDialogFactory),
 * the activity red envelope (a pendant that runs now, RedEnvelopeManager), the lottery (new draws, LotteryManager)
 * and the new-user package (male users, once, NewUserPackageGate).
 */
object HomePopups {

    private const val LUCK = 1
    private const val RED_ENVELOPE = 2
    private const val LOTTERY = 3
    private const val NEW_USER_PACKAGE = 4

    fun enqueue() {
        DialogQueueManager.enqueue(DialogAction(LUCK) { activity, scope -> scope.async(Dispatchers.IO) { luck(activity) } })
        DialogQueueManager.enqueue(DialogAction(RED_ENVELOPE) { activity, scope -> scope.async { redEnvelope(activity) } })
        DialogQueueManager.enqueue(DialogAction(LOTTERY) { activity, scope -> scope.async { lottery(activity) } })
        o.NewUserPackageGate.check(NEW_USER_PACKAGE)
    }

    /** RedEnvelopeManager moves the queue on itself when no pendant runs; one that runs shows its pop-up. */
    private fun redEnvelope(activity: FragmentActivity) = object : QueueDialog {
        override fun show() {
            RedEnvelopeManager.redEnvelopeData.next(activity) { bean -> popUp(RedEnvelopeDialog(activity, bean!!.jumpUrl), RED_ENVELOPE) }
            RedEnvelopeManager.requestRedEnvelope()
        }
    }

    /** The lottery pop-up shows when the user qualifies and has had draws added since last told. */
    private fun lottery(activity: FragmentActivity) = object : QueueDialog {
        override fun show() {
            LotteryManager.lotteryData.next(activity) { bean ->
                if (bean != null && bean.qualifications && bean.first) popUp(LotteryDialog(activity, bean.url), LOTTERY)
                else DialogQueueManager.showNext(LOTTERY)
            }
            LotteryManager.requestLottery()
        }
    }

    private fun popUp(dialog: BottomBaseDialog, priority: Int) {
        if (dialog.getHostActivity().isFinishing) return DialogQueueManager.showNext(priority)
        dialog.indexCallback = object : IndexCallback {
            override fun onIndexChanged(index: Int) {
                if (index == 1) DialogQueueManager.showNext(priority)
            }
        }
        dialog.showDialog()
    }

    /** The next value this holds after now (not the one it already holds), once. */
    private fun <T> LiveData<T>.next(activity: FragmentActivity, block: (T?) -> Unit) {
        var armed = false
        observe(activity, object : Observer<T> {
            override fun onChanged(value: T) {
                if (!armed) return
                removeObserver(this)
                block(value)
            }
        })
        armed = true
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
