/*
 * Serves three owners, each with its own constructor: the user info editor, a voice card's play
 * holder, or the media pick dialog. onClick picks the path from which fields are set, checking the
 * editor first. Every path launches a main-thread coroutine tied to the view after its own click
 * guard.
 */
package com.galleza.lovemoons

import android.view.View
import com.galleza.lovemoons.voicecard.CardPlayHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder
import util.ClickGuard
import util.JobBinder as ViewJobs
import util.bindToView as cancelOnDetach

class FeedPlayClickListener private constructor(
    private val pickDialog: TimelineMediaPickDialog?,
    private val editFragment: UserInfoEditFragment?,
    private val qualifications: VoiceCardFeedItemFragment.CardHolderBinder?,
    private val holder: CardPlayHolder?
) : View.OnClickListener {

    constructor(dialog: TimelineMediaPickDialog) : this(dialog, null, null, null)

    constructor(fragment: UserInfoEditFragment) : this(null, fragment, null, null)

    constructor(
        qualifications: VoiceCardFeedItemFragment.CardHolderBinder,
        holder: CardPlayHolder
    ) : this(null, null, qualifications, holder)

    /**
     * Throws NullPointerException unless this listener was built with the dialog constructor;
     * fragment below works the same way.
     */
    internal val dialog: TimelineMediaPickDialog
        get() = pickDialog!!

    val fragment: UserInfoEditFragment
        get() = editFragment!!

    override fun onClick(view: View) {
        if (editFragment != null) {
            if (ClickGuard.isBlocked(view)) return

            val job = GlobalScope.launch(Dispatchers.Main, block = UserInfoEditClickBlock(null, this, view))
            JobBinder.bind(job, view!!)
            return
        }
        // Both come from the card constructor; the state is read from the holder inside the
        // coroutine, when it runs.
        if (qualifications != null && holder != null) {
            // Ignore taps that come too quickly after the previous one
            if (ClickGuard.isFastClick(view))
                return
            val job = GlobalScope.launch(Dispatchers.Main) {
                VoiceCardFeedItemFragment.updatePlayState(qualifications.fragment, holder.stateProvider())
            }
            // Tie the job to the view so it does not outlive it
            job.cancelOnDetach(view)
            return
        }
        // What is left is the pick-dialog case, handled by loadPackageBean.
        val v = view
        if (ClickGuard.isBlocked(v)) {
            return
        }
        ViewJobs.attach(GlobalScope.launch(Dispatchers.Main) {
            loadPackageBean(this@FeedPlayClickListener, v)
        }, v)
    }
}
