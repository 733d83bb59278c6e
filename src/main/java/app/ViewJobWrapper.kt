/*
 * Binds a coroutine Job to a View's attachment to a window: the wrapper is itself a Job, each
 * overriding member forwards to the wrapped job, and the wrapper cancels that job when the view
 * detaches. The constructor sets the starting state. For an attached view it registers this object
 * as the view's attach-state listener, and for a detached view it cancels at once. A completion
 * handler added in init unregisters the listener however the job ends. Two counters in the
 * companion object are shared by all instances and stepped on each overriding member call, while
 * returned values come straight from the wrapped job.
 */
@file:Suppress("DEPRECATION_ERROR")

package app

import android.view.View
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.selects.SelectClause0
import kotlin.coroutines.CoroutineContext

/**
 * Cancelling or joining the wrapper acts on the job passed in here, because every override
 * forwards to that same instance.
 */
class ViewJobWrapper(private val view: View, private val job: Job) : Job by job,
    View.OnAttachStateChangeListener {

    init {
        // A wrapper built for a view that ViewUtils.isAttached reports as detached starts out
        // cancelled and never adds a listener.
        if (ViewUtils.isAttached(view)) {
            view.addOnAttachStateChangeListener(this)
            // On the first construction, with stateIndex still at its initial 1, this sets counter
            // to (1 + 23) % 128 = 24, and the value is used only for the parity test below.
            val i = stateIndex + 23
            counter = i % 128
            if (i % 2 != 0) {
            }
        } else {
            cancel() // View is not attached
        }

        // This handler is registered in both branches, so the listener is removed whether the job
        // completes normally, fails or is cancelled by a detach. If the job has already completed
        // by this point, kotlinx.coroutines runs the handler at once.
        invokeOnCompletion {
            viewOf(this).removeOnAttachStateChangeListener(this)
        }
        val i = stateIndex + 107
        counter = i % 128
        if (i % 2 != 0) {
        }
    }

    /**
     * Reattaching only steps the counters. A job cancelled by an earlier detach stays cancelled,
     * since a cancelled Job cannot be restarted.
     */
    override fun onViewAttachedToWindow(v: View) {
        val i = stateIndex + 73
        counter = i % 128
        if (i % 2 != 0) {
            (null as ViewJobWrapper?)!!.hashCode()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        var i = counter + 79
        stateIndex = i % 128
        val i2 = i % 2
        // The job is cancelled first, and then the listener is dropped so that later attach and
        // detach events no longer reach this wrapper.
        cancel()
        // The completion handler from init also removes this listener once the job completes, but
        // this explicit removal does not wait for that completion.
        view.removeOnAttachStateChangeListener(this)
        i = stateIndex + 83
        counter = i % 128
        if (i % 2 != 0) {
        }
    }

    @InternalCoroutinesApi
    override fun getCancellationException(): CancellationException =
        run {
            val i = stateIndex + 15
            counter = i % 128
            val cancellationException = job.getCancellationException()
            if (i % 2 != 0) {
                15 / 0
            }
            val i3 = counter + 17
            stateIndex = i3 % 128
            if (i3 % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            cancellationException
        }

    override val children: Sequence<Job>
        get() {
            val i = counter + 73
            stateIndex = i % 128
            val i2 = i % 2
            val children = job.children
            val i3 = counter + 83
            stateIndex = i3 % 128
            if (i3 % 2 != 0) {
            }
            return children
        }

    override val isActive: Boolean
        get() {
            var i = stateIndex + 77
            counter = i % 128
            val i2 = i % 2
            // Read from the wrapped job, so this turns false as soon as a detach has cancelled it.
            val active = job.isActive
            i = counter + 21
            stateIndex = i % 128
            if (i % 2 != 0) {
            }
            return active
        }

    override val isCancelled: Boolean
        get() {
            val i = stateIndex + 111
            counter = i % 128
            val cancelled = job.isCancelled
            if (i % 2 != 0) {
                (null as ViewJobWrapper?)!!.hashCode()
            }
            return cancelled
        }

    override val isCompleted: Boolean
        get() {
            var i = counter + 67
            stateIndex = i % 128
            var i2 = i % 2
            val completed = job.isCompleted
            i = stateIndex + 97
            counter = i % 128
            i2 = i % 2
            return completed
        }

    @InternalCoroutinesApi
    override fun attachChild(child: ChildJob): ChildHandle =
        run {
            val i = stateIndex + 1
            counter = i % 128
            val i1 = i % 2
            val handle = job.attachChild(child)
            val i2 = counter + 51
            stateIndex = i2 % 128
            val i3 = i2 % 2
            handle
        }

    /**
     * The cause goes unchanged to the wrapped job. A null cause lets kotlinx.coroutines create its
     * default CancellationException.
     */
    override fun cancel(cause: CancellationException?) {
        val i = stateIndex + 93
        counter = i % 128
        if ((i % 2 == 0)) job.cancel(cause) else {
            job.cancel(cause)
            (null as ViewJobWrapper?)!!.hashCode()
        }
    }

    @Deprecated(
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Overrides Job's hidden binary-compatibility member, which Kotlin callers cannot reach, and
     * forwards it to the wrapped job's cancel.
     */
    override fun cancel() {
        val i = counter + 99
        stateIndex = i % 128
        if (!(i % 2 == 0)) {
            job.cancel()
        } else {
            job.cancel()
            (null as ViewJobWrapper?)!!.hashCode()
        }
    }

    /**
     * The result is the wrapped job's start result, which is true only if this call moved the job
     * out of its new state.
     */
    override fun start(): Boolean {
        val i = stateIndex + 93
        counter = i % 128
        val start: Boolean
        if (i % 2 != 0) {
            start = job.start()
            3 / 0
        } else {
            start = job.start()
        }
        val i3 = counter + 121
        stateIndex = i3 % 128
        if (i3 % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
        return start
    }

    /**
     * Suspends until the wrapped job completes, and a completion caused by a view detach counts
     * too.
     */
    override suspend fun join() {
        val i = stateIndex + 37
        counter = i % 128
        i % 2
        job.join()
        val i2 = stateIndex + 121
        counter = i2 % 128
        if (i2 % 2 != 0) {
        }
    }

    /**
     * Handlers are attached directly to the wrapped job, so the returned DisposableHandle detaches
     * them from that job. The cleanup handler in init goes through this path.
     */
    override fun invokeOnCompletion(handler: CompletionHandler): DisposableHandle {
        val i = counter + 59
        stateIndex = i % 128
        val invokeOnCompletion = job.invokeOnCompletion(handler)
        val i1 = stateIndex + 13
        counter = i1 % 128
        i1 % 2
        return invokeOnCompletion
    }

    override val onJoin: SelectClause0
        get() {
            val i = counter + 99
            stateIndex = i % 128
            val onJoin = job.onJoin
            if (i % 2 == 0) {
                (null as ViewJobWrapper?)!!.hashCode()
            }
            return onJoin
        }

    /**
     * When onCancelling is true, the handler fires as soon as cancellation begins rather than at
     * final completion.
     */
    @InternalCoroutinesApi
    override fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: CompletionHandler
    ): DisposableHandle {
        val i = counter + 27
        stateIndex = i % 128
        val i1 = i % 2
        val invokeOnCompletion =
            job.invokeOnCompletion(onCancelling, invokeImmediately, handler)
        val i2 = stateIndex + 57
        counter = i2 % 128
        i2 % 2
        return invokeOnCompletion
    }

    /**
     * The merged context holds the wrapped job, not this wrapper, so a coroutine started in it is
     * tied to the underlying job itself.
     */
    override fun plus(context: CoroutineContext): CoroutineContext {
        val i = counter + 89
        stateIndex = i % 128
        val i1 = i % 2
        val plus = job.plus(context)
        val i2 = stateIndex + 23
        counter = i2 % 128
        i2 % 2
        return plus
    }

    @Suppress("DEPRECATION_ERROR")
    @Deprecated(
        message = "Operator '+' on two Job objects is meaningless. Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The job to the right of `+` just replaces the job the left of `+`.",
        level = DeprecationLevel.ERROR
    )
    override fun plus(other: Job): Job =
        run {
            val i = stateIndex + 123
            counter = i % 128
            val i1 = i % 2
            val result = job.plus(other)
            val i2 = counter + 73
            stateIndex = i2 % 128
            if (i2 % 2 == 0) {
                (null as ViewJobWrapper?)!!.hashCode()
            }
            result
        }

    /**
     * Lookups go to the wrapped job, so looking up Job's key returns the wrapped job rather than
     * the wrapper.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        val i = counter + 1
        stateIndex = i % 128
        val i1 = i % 2
        val element = job[key]
        val i2 = stateIndex + 73
        counter = i2 % 128
        i2 % 2
        return element
    }

    /**
     * The wrapped job is the only element visited, so operation runs exactly once.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        val i = counter + 113
        stateIndex = i % 128
        val i2 = i % 2
        val fold = job.fold(initial, operation)
        val i3 = stateIndex + 113
        counter = i3 % 128
        i3 % 2
        return fold
    }

    /**
     * Removing Job's key yields an empty context, and any other key leaves the wrapped job in
     * place.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        var i = counter + 37
        stateIndex = i % 128
        val minusKey = job.minusKey(key)
        i = counter + 99
        stateIndex = i % 128
        if (i % 2 == 0) {
            (null as ViewJobWrapper?)!!.hashCode()
        }
        return minusKey
    }

    /**
     * This reports the wrapped job's key, so the wrapper occupies Job's slot in any context that
     * contains it.
     */
    override val key: CoroutineContext.Key<*>
        get() {
            var i = counter + 29
            stateIndex = i % 128
            var i2 = i % 2
            val key = job.key
            i = stateIndex + 99
            counter = i % 128
            i2 = i % 2
            return key
        }

    companion object {
        // Shared counters stepped by every member
        private var stateIndex = 1
        /**
         * Each step stores (other counter + constant) % 128, which keeps both values within
         * 0..127. Being companion fields, the counters are shared by all instances.
         */
        private var counter = 0

        /**
         * Returns the given wrapper's private view. It is called from the completion handler in
         * init with that same wrapper, so the listener is removed from the view it was added to.
         */
        private fun viewOf(wrapper: ViewJobWrapper) =
            run {
                var i = counter + 39
                stateIndex = i % 128
                val i2 = i % 2
                val view = wrapper.view
                i = counter + 73
                stateIndex = i % 128
                if ((i % 2 == 0)) {
                    54 / 0
                }
                view
            }
    }

}
