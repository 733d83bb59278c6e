package util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Job

/**
 * The life of one list row's content: the jobs and observers started for the item it shows. [cancelAll] ends
 * them when the row is bound to another item (the owner goes to DESTROYED and starts anew).
 */
class LifecycleHolder(val view: View) : LifecycleOwner {

    private var registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    private val jobs = mutableListOf<Job>()
    private val data = HashMap<String, LiveData<*>>()

    override val lifecycle: Lifecycle get() = registry

    fun add(job: Job) {
        jobs.add(job)
    }

    /** Keeps the data the row observes for its item under [key], till [cancelAll]. */
    fun attach(key: String, liveData: LiveData<*>) {
        data[key] = liveData
    }

    fun cancelAll() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        data.clear()
        registry.currentState = Lifecycle.State.DESTROYED
        registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /** The row shows a new item (o/MessageFirstHelloAdapter's name for [cancelAll]). */
    fun update() = cancelAll()
}

/** Ends the job with the row's current item ([LifecycleHolder.cancelAll]). */
infix fun Job.track(holder: LifecycleHolder): Job = also { holder.add(it) }
