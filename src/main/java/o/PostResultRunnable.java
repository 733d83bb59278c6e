/*
 * Main-thread step that applies a finished diff only if its task's generation still equals the
 * differ's mMaxScheduledGeneration, so results of superseded submitList calls are dropped
 * silently.
 */
package o;

import androidx.recyclerview.widget.DiffUtil;

class PostResultRunnable implements Runnable {
    final DiffUtil.DiffResult diffResult;
    final DiffTask task;

    PostResultRunnable(DiffTask diffTask, DiffUtil.DiffResult diffResult_) {
        task = diffTask;
        diffResult = diffResult_;
    }

    @Override
    public void run() {
        DiffTask diffTask = task;
        AsyncListDiffer differ = diffTask.differ;
        if (differ.mMaxScheduledGeneration == diffTask.generation) {
            differ.latchList(diffTask.newList, diffResult, diffTask.commitCallback);
        }
    }
}
