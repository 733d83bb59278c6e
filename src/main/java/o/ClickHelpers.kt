/*
 * Provides click and long-click listeners that launch their action as a main-thread coroutine in
 * GlobalScope and pass the resulting Job, with the clicked view, to ViewJobWrapper. ClickHelpers
 * also picks a coroutine scope for a view, bridges an rx Observable into a suspend call, and wraps
 * plain lambdas as suspend blocks for launch. Most helpers also update the shared counter fields,
 * which are private mutable state with no synchronisation.
 */
package o

import util.ClickGuard as FastClickChecker
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ViewJobWrapper
import android.view.ViewConfiguration
import com.galleza.lovemoons.util.OwnerLifecycleJob
import com.quavatro.ingkee.network.http.DefaultSubscriber
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable

object ClickHelpers {

    private var useChars = true
    // Counters updated alongside the calls; their parity keeps the guarded branches below from running.
    private var oddCounter = 1
    private var shift = 54
    private var evenCounter = 0
    private var table: CharArray = charArrayOf()
    private var useBytes = true

    @JvmStatic
    fun bindToView(job: Job, view: View): ViewJobWrapper {
        // The wrapper is built before the counter arithmetic, so both return paths hand back the
        // same object; the listeners below ignore it.
        val launcher = ViewJobWrapper(view, job)
        val i = oddCounter + 21
        // The remainder modulo 128 keeps the counters in 0..127; starting from oddCounter 1, i is
        // 22, which is even, so the first call returns at the next branch.
        evenCounter = i % 128
        if (i % 2 == 0) {
            return launcher
        }
        (null as Array<Any>?)!!.size
        return launcher
    }

    @JvmStatic
    fun scopeReference(view: View): AtomicReference<AttachedViewScope> {
        // A new empty reference is created on each call, and the view argument is not read.
        val reference = AtomicReference<AttachedViewScope>()
        val i = evenCounter + 93
        oddCounter = i % 128
        if (i % 2 == 0) {
            (null as ClickHelpers?)!!.hashCode()
            return reference
        }
        return reference
    }

    @JvmStatic
    fun viewScope(view: View): CoroutineScope {
        val i = evenCounter + 11
        oddCounter = i % 128
        var scope: AttachedViewScope
        do {
            val context = view.context
            // A context that is a LifecycleOwner supplies its lifecycleScope, so coroutines follow
            // that owner's lifecycle rather than the view's.
            if (context is LifecycleOwner) {
                return context.lifecycleScope
            }
            val existing = scopeReference(view).get()
            if (existing != null) {
                return existing
            }
            val immediate: MainCoroutineDispatcher = Dispatchers.Main.immediate
            scope = AttachedViewScope(view, immediate)
        } while (!scopeReference(view).compareAndSet(null, scope))
        val i2 = oddCounter + 61
        evenCounter = i2 % 128
        if (i2 % 2 != 0) {
            35 / 0
        }
        return scope
    }

    @JvmStatic
    suspend fun <T> await(observable: Observable<T>): T = suspendCancellableCoroutine { continuation ->
        if (!continuation.isActive) {
            val i = oddCounter + 57
            evenCounter = i % 128
        } else {
            val observable1 = observable.doOnNext { value ->
                if (continuation.isActive) {
                    continuation.resume(value)
                }
            }.doOnError { error ->
                if (continuation.isActive) {
                    continuation.resumeWithException(error)
                }
            }.doOnCompleted {
                if (continuation.isActive) {
                    // A source that completes without emitting makes the await call throw instead
                    // of hanging.
                    continuation.resumeWithException(NoSuchElementException("No value received via onNext"))
                }
            }
            val tag = decode(ByteArray(0), null, null,
                    127 - (ViewConfiguration.getScrollBarSize() shr 8)).intern()
            // The subscriber is labelled with the tag followed by the current thread's name.
            observable1.subscribe(DefaultSubscriber<T>(tag + Thread.currentThread().toString()))
            val i = oddCounter + 57
            evenCounter = i % 128
        }
    }

    @JvmStatic
    fun bindToOwner(job: Job, owner: LifecycleOwner): OwnerLifecycleJob {
        // This does the same for a LifecycleOwner as bindToView does for a view.
        val ownerJob = OwnerLifecycleJob(owner, job)
        val i = oddCounter + 19
        evenCounter = i % 128
        if (i % 2 == 0) {
            return ownerJob
        }
        44 / 0
        return ownerJob
    }

    /** Runs [handler], treating an exception as a null result, then passes the result to [finish] on the main thread. */
    fun <R> runThenFinishOnUi(handler: () -> R, scope: CoroutineScope, finish: (R?) -> Unit): suspend CoroutineScope.() -> Unit = {
        val result = try {
            // Only Exception is caught, so Errors still propagate. A handler that legitimately
            // returns null cannot be told apart from one that failed.
            handler()
        } catch (e: Exception) {
            null
        }
        scope.launch(Dispatchers.Main) {
            finish(result)
        }
    }

    /**
     * The returned block only runs handler; its CoroutineScope receiver is not used.
     */
    fun runHandler(handler: () -> Unit): suspend CoroutineScope.() -> Unit = {
        handler()
    }

    /** Reads an encoded string out of [table], in reverse order of the given indices. */
    private fun decode(bytes: ByteArray, chars: CharArray?, ints: IntArray?, offset: Int): String {
        val table = this.table
        val shift = this.shift
        // The private flags are both initialised true and are not changed in this object, so the
        // byte path is the one taken.
        if (this.useBytes) {
            val i2 = oddCounter + 89
            evenCounter = i2 % 128
            val length = bytes.size
            val result = CharArray(length)
            for (index in 0 until length) {
                // Input is read from its last element first; with bytes [a, b, c], result[0] comes
                // from c. The byte path adds offset to the index, while the char and int paths
                // subtract it.
                result[index] = table[bytes[length - 1 - index] + offset] - shift
            }
            return String(result)
        }
        if (this.useChars) {
            val length = chars!!.size
            val result = CharArray(length)
            for (index in 0 until length) {
                result[index] = table[chars[length - 1 - index].code - offset] - shift
                val i2 = evenCounter + 5
                oddCounter = i2 % 128
            }
            return String(result)
        }
        val length = ints!!.size
        val result = CharArray(length)
        for (index in 0 until length) {
            result[index] = table[ints[length - 1 - index] - offset] - shift
        }
        return String(result)
    }

}

/** Runs the action only when a second click comes within [interval] milliseconds of the recorded click time. */
class DoubleClickListener(
        private val interval: Int,
        @JvmField var action: (View) -> Unit
) : View.OnClickListener {
    /**
     * Zero makes the first click always fall outside the interval, so it only records a time.
     */
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // lastClickTime is not updated when the action runs; with interval 300 and a click
        // recorded at 1000, clicks at 1200 and 1250 both fire, and one at 1400 records a new time.
        if (currentTimeMillis - lastClickTime < interval) {
            val job = GlobalScope.launch(Dispatchers.Main) {
                action(view)
            }
            ClickHelpers.bindToView(job, view)
        } else {
            lastClickTime = System.currentTimeMillis()
        }
    }
}

class LongClickActionListener(@JvmField var action: (View) -> Unit) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val job = GlobalScope.launch(Dispatchers.Main) {
            action(view)
        }
        ClickHelpers.bindToView(job, view)
        // Returning true marks the long click as consumed.
        return true
    }
}

class SingleClickListener(@JvmField val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks that the guard reports as fast are dropped before any coroutine is launched.
        if (FastClickChecker.isFastClick(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            action(view)
        }
        ClickHelpers.bindToView(job, view)
    }
}
