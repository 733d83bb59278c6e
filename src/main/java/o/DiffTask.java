/*
 * Background step of AsyncListDiffer: compares the captured old and new lists with DiffUtil. It
 * then hands the result to the main-thread executor as a PostResultRunnable, tagged with its
 * generation.
 */
package o;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

class DiffTask implements Runnable {
    final AsyncListDiffer differ;
    final List newList;
    final List oldList;
    final Runnable commitCallback;
    /**
     * Value of mMaxScheduledGeneration when this task was scheduled.
     */
    final int generation;

    DiffTask(AsyncListDiffer differ_, List oldList_, List newList_, int generation_, Runnable commitCallback_) {
        differ = differ_;
        oldList = oldList_;
        newList = newList_;
        generation = generation_;
        commitCallback = commitCallback_;
    }

    @Override
    public void run() {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this));
        differ.mMainThreadExecutor.execute(new PostResultRunnable(this, diffResult));
    }
}
