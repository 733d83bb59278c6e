/*
 * Keeps a RecyclerView's list in step with lists passed to submitList, computing the differences
 * off the main thread and applying them on it. Trivial cases are applied at once: the same list
 * object, clearing to null, or a first list. Otherwise a DiffTask runs on the config's background
 * executor and posts a PostResultRunnable to mMainThreadExecutor, which calls latchList only if
 * mMaxScheduledGeneration still matches. Each commit swaps mList and mReadOnlyList, dispatches
 * updates to the ListUpdateCallback, then notifies listeners and runs the commit callback.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class AsyncListDiffer<T> {
    /**
     * Shared default for every differ whose config supplies no main-thread executor.
     */
    private static final Executor sMainThreadExecutor = new MainThreadExecutor();
    final AsyncDifferConfig<T> mConfig;
    Executor mMainThreadExecutor;
    private List<T> mList;
    /**
     * Incremented on each submitList call; a DiffTask keeps the value from when it was scheduled,
     * and its result is applied only if the counter still equals it.
     */
    int mMaxScheduledGeneration;
    private final List<ListListener<T>> mListeners;
    private List<T> mReadOnlyList;
    private final ListUpdateCallback mUpdateCallback;

    public interface ListListener<T> {
        void onCurrentListChanged(List<T> previousList, List<T> currentList);
    }

    static class MainThreadExecutor implements Executor {
        final Handler mHandler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            // Posting means the runnable runs later on the main looper, even when execute is
            // called from the main thread.
            this.mHandler.post(runnable);
        }
    }

    public AsyncListDiffer(ListUpdateCallback listUpdateCallback, AsyncDifferConfig<T> config) {
        // Copy-on-write, so onCurrentListChanged iterates over a snapshot that concurrent changes
        // to the listener list cannot disturb.
        this.mListeners = new CopyOnWriteArrayList();
        this.mReadOnlyList = Collections.emptyList();
        this.mUpdateCallback = listUpdateCallback;
        this.mConfig = config;
        if (config.getMainThreadExecutor() != null) {
            this.mMainThreadExecutor = config.getMainThreadExecutor();
        } else {
            this.mMainThreadExecutor = sMainThreadExecutor;
        }
    }

    public AsyncListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this(new AdapterListUpdateCallback(adapter), new AsyncDifferConfig.Builder(diffCallback).build());
    }

    public List<T> getCurrentList() {
        return this.mReadOnlyList;
    }

    public void submitList(List<T> newList) {
        submitList(newList, null);
    }

    public void submitList(List<T> newList, Runnable commitCallback) {
        int i;
        // Bumped before any branch, even when nothing changes, so an in-flight diff is discarded.
        // For example, submitting A schedules generation 1 and submitting B makes it 2, so A's
        // result arrives with 1, which no longer matches 2, and is ignored.
        this.mMaxScheduledGeneration++;
        // Reference comparison: passing the same list object again, even after mutating it, does
        // nothing beyond running the callback.
        if (newList != this.mList) {
            List<T> previousList = this.mReadOnlyList;
            if (newList == null) {
                // mList cannot be null here, since newList is null and differs from mList.
                i = this.mList.size();
                this.mList = null;
                this.mReadOnlyList = Collections.emptyList();
                this.mUpdateCallback.onRemoved(0, i);
                onCurrentListChanged(previousList, commitCallback);
            } else if (this.mList == null) {
                this.mList = newList;
                this.mReadOnlyList = Collections.unmodifiableList(newList);
                this.mUpdateCallback.onInserted(0, newList.size());
                onCurrentListChanged(previousList, commitCallback);
            } else {
                // The current mList is captured as the old list; mList itself stays unchanged
                // until latchList runs.
                this.mConfig.getBackgroundThreadExecutor().execute(new DiffTask(this, this.mList, newList, this.mMaxScheduledGeneration, commitCallback));
            }
        } else if (commitCallback != null) {
            commitCallback.run();
        }
    }

    /**
     * Swaps in the new list before dispatching, so callbacks fired by the updates already see the
     * new contents through getCurrentList.
     */
    void latchList(List<T> newList, DiffUtil.DiffResult diffResult, Runnable commitCallback) {
        List<T> previousList = this.mReadOnlyList;
        this.mList = newList;
        this.mReadOnlyList = Collections.unmodifiableList(newList);
        diffResult.dispatchUpdatesTo(this.mUpdateCallback);
        onCurrentListChanged(previousList, commitCallback);
    }

    private void onCurrentListChanged(List<T> previousList, Runnable commitCallback) {
        for (ListListener<T> listener : this.mListeners) {
            listener.onCurrentListChanged(previousList, this.mReadOnlyList);
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }
}
