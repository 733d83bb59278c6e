package util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.ViewJobWrapper
import com.galleza.lovemoons.util.OwnerLifecycleJob
import kotlinx.coroutines.Job

/**
 * Ties a launched [Job] to a view (cancelled when the view leaves its window) or to a lifecycle owner
 * (cancelled when the owner is destroyed). Callers use it under several names.
 */
object JobBinder {

    @JvmStatic
    fun bind(job: Job, view: View): Job = ViewJobWrapper(view, job)

    @JvmStatic
    fun bindToView(job: Job, view: View): Job = bind(job, view)

    @JvmStatic
    fun bindJob(job: Job, view: View): Job = bind(job, view)

    @JvmStatic
    fun bindTo(job: Job, view: View): Job = bind(job, view)

    @JvmStatic
    fun attach(job: Job, view: View): Job = bind(job, view)

    @JvmStatic
    fun attachJob(job: Job, view: View): Job = bind(job, view)

    @JvmStatic
    fun dialogInput(job: Job, view: View): Job = bind(job, view)

    @JvmStatic
    fun bindToLifecycle(job: Job, owner: LifecycleOwner): Job = OwnerLifecycleJob(owner, job)
}

infix fun Job.bindToView(view: View): Job = JobBinder.bind(this, view)

infix fun Job.bindTo(view: View): Job = JobBinder.bind(this, view)

infix fun Job.attachTo(view: View): Job = JobBinder.bind(this, view)

infix fun Job.bind(view: View): Job = JobBinder.bind(this, view)

infix fun Job.bind(owner: LifecycleOwner): Job = JobBinder.bindToLifecycle(this, owner)

@JvmName("bindToViewOf")
fun bindToView(job: Job, view: View): Job = JobBinder.bind(job, view)

fun bindJobToView(job: Job, view: View): Job = JobBinder.bind(job, view)

fun bindJob(job: Job, view: View): Job = JobBinder.bind(job, view)
