/*
 * Loads red envelope pendant 1, keeps it and drives a once-per-second countdown, publishing both
 * through LiveData. If the stored new-envelope flag is set, it makes no request and calls
 * DialogQueueManager.showNext(1). A successful response stores the bean and restarts the countdown
 * when remainingTime is positive. A missing payload, a failure or an error each fall back to
 * showNext(1). The countdown observer works out the remaining seconds from each tick and cancels
 * the timer once that value goes negative.
 */
package o

import androidx.lifecycle.MutableLiveData
import core.ActivityAwardApi
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object RedEnvelopeManager {

    val redEnvelopeData = MutableLiveData<unnamed.ApiRedEnvelopeBean>()
    val countdownData = MutableLiveData<Int>()
    val newRedEnvelopeData = MutableLiveData<Boolean>()

    var isRedEnvelopeShown = false
    var redEnvelope: unnamed.ApiRedEnvelopeBean? = null
    /**
     * Last value the countdown observer computed. It ends at -1, because that tick is what
     * triggers cancellation.
     */
    var countdown = 0

    /**
     * Non-null while a countdown timer runs, and cleared by cancelCountdown, onCompleted and
     * onError.
     */
    var timerSubscription: Subscription? = null

    fun requestRedEnvelope() {
        if (hasNewRedEnvelope()) {
            DialogQueueManager.showNext(1)
            return
        }

        ApiClient.launchRequest(ActivityAwardApi::class.java,
            { it.getPendant(1) },
            { response ->
                response.data?.let { bean ->
                    redEnvelopeData.postValue(bean)
                    redEnvelope = bean
                    if (bean.remainingTime > 0) {
                        // The previous timer is cancelled first, so only one countdown ever posts
                        // to countdownData.
                        cancelCountdown()
                        startCountdown(bean.remainingTime)
                    }
                } ?: DialogQueueManager.showNext(1)
            }
            ,
            fail = { DialogQueueManager.showNext(1) },
            errorHandler = {
                DialogQueueManager.showNext(1)
            }
        )
    }

    private fun startCountdown(seconds: Int) {
        // The first tick (0) arrives immediately, so the full starting value is posted before one
        // second passes.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountdownObserver(seconds))
    }

    fun cancelCountdown() {
        timerSubscription?.unsubscribe()
        timerSubscription = null
    }

    fun hasNewRedEnvelope(): Boolean {
        // Reads the boolean from the new_red_envelope preference store, treating a missing entry
        // as false.
        return PreferenceStore("new_red_envelope").get("new_red_envelope_state", false)
    }

    class CountdownObserver(private val initialSeconds: Int) : Observer<Long> {
        override fun onNext(tick: Long?) {
            if (tick != null) {
                // With 3 seconds, ticks 0 to 3 post 3, 2, 1 and 0, and tick 4 gives -1, which
                // stops the timer.
                val remaining = initialSeconds - tick.toInt()
                countdown = remaining
                if (remaining >= 0) {
                    countdownData.postValue(remaining)
                } else {
                    // countdownData keeps 0 as its final posted value, because negative values are
                    // never posted.
                    cancelCountdown()
                }
            }
        }

        override fun onCompleted() {
            timerSubscription = null
        }

        override fun onError(e: Throwable) {
            timerSubscription = null
        }
    }
}
