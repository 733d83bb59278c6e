/*
 * Runs doInBackground on a pooled worker thread and delivers its result on the main thread,
 * following the Android AsyncTask pattern. executeOnExecutor moves the task from PENDING to
 * RUNNING, calls onPreExecute on the caller's thread and hands a FutureTask wrapping the worker to
 * an executor. The worker stores the result and posts it to a main-looper handler, which calls
 * finish to choose onPostExecute or onCancelled and mark the task FINISHED. By default tasks go
 * through a serial executor, which passes them one at a time to a shared thread pool. Each
 * instance may be executed only once.
 */
package com.quavatro.ingkee.base.utils.concurrent;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
    public static final Executor SERIAL_EXECUTOR;
    public static final Executor THREAD_POOL_EXECUTOR;
    /**
     * Pool sizing follows the CPU count: with 4 processors the core size is 5 and the maximum is
     * 9.
     */
    private static final int CORE_POOL_SIZE;
    private static final int CPU_COUNT;
    private static final int MAXIMUM_POOL_SIZE;
    private static final BlockingQueue<Runnable> sPoolWorkQueue;
    /**
     * Volatile so that a newly set default is seen by threads calling execute.
     */
    private static volatile Executor sDefaultExecutor;
    /**
     * Created on first use and then shared by every task.
     */
    private static InternalHandler sHandler;
    private static final ThreadFactory sThreadFactory;
    /**
     * Read by isCancelled and by finish to choose between onCancelled and onPostExecute.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private volatile Status mStatus = Status.PENDING;
    /**
     * Set as soon as the worker starts, so that done() does not post a second result.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    private final AsyncTask.WorkerRunnable<Params, Result> mWorker = new AsyncTask.WorkerRunnable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            AsyncTask.this.mTaskInvoked.set(true);
            try {
                // Priority 10 is Android's background level, keeping workers below the UI thread;
                // a failure here is ignored and the work goes on.
                android.os.Process.setThreadPriority(10);
            } catch (Exception e) {
            }
            Result result = AsyncTask.this.doInBackground(this.mParams);
            Binder.flushPendingCommands();
            // The result is posted here and also returned as the future's value.
            return AsyncTask.this.postResult(result);
        }
    };
    private final FutureTask<Result> mFuture = new FutureTask<Result>((Callable) this.mWorker) {
        @Override
        protected void done() {
            try {
                // After a normal run the result has already been posted, so this posts only when
                // the task was cancelled before the worker began.
                AsyncTask.this.postResultIfNotInvoked(this.get());
            } catch (InterruptedException e) {
                Log.w("AsyncTask", e);
            } catch (ExecutionException e2) {
                // Rethrown with the original cause, so the failure surfaces on the worker thread
                // instead of going unnoticed.
                throw new RuntimeException("An error occurred while executing doInBackground()", e2.getCause());
            } catch (CancellationException e3) {
                AsyncTask.this.postResultIfNotInvoked(null);
            }
        }
    };

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = AsyncTask.CPU_COUNT + 1;
        MAXIMUM_POOL_SIZE = AsyncTask.CPU_COUNT * 2 + 1;
        sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "InkeAsyncTask #" + this.mCount.getAndIncrement());
            }
        };
        // Bounded to 128 waiting tasks; the pool grows past the core size only when this queue is
        // full, and a submission that finds the queue full and all threads busy is rejected.
        sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
        // Idle threads above the core size are kept for only 1 second.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(AsyncTask.CORE_POOL_SIZE, AsyncTask.MAXIMUM_POOL_SIZE, 1L, TimeUnit.SECONDS, AsyncTask.sPoolWorkQueue, AsyncTask.sThreadFactory);
        SERIAL_EXECUTOR = new AsyncTask.SerialExecutor();
        // Plain execute() therefore runs tasks one after another.
        AsyncTask.sDefaultExecutor = AsyncTask.SERIAL_EXECUTOR;
    }

    private static Handler getHandler() {
        // Synchronized so that two threads calling at once still share a single handler.
        synchronized (AsyncTask.class) {
            if (AsyncTask.sHandler == null) {
                InternalHandler handler = new InternalHandler();
                AsyncTask.sHandler = handler;
            }
            return AsyncTask.sHandler;
        }
    }

    private void postResultIfNotInvoked(Result result) {
        if (!this.mTaskInvoked.get()) {
            this.postResult(result);
        }

    }

    private Result postResult(Result result) {
        // Message code 1 tells the handler to call finish with this result.
        getHandler().obtainMessage(1, new AsyncTask.AsyncTaskResult(this, result)).sendToTarget();
        return result;
    }

    public void onPostExecute(Result result) {
    }

    protected void onCancelled() {

    }

    public final boolean isCancelled() {
        return this.mCancelled.get();
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return this.executeOnExecutor(AsyncTask.sDefaultExecutor, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // Only a PENDING task may start; a second call throws, both while the task runs and after
        // it has finished.
        if(this.mStatus != Status.PENDING)
        switch(this.mStatus) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }

        this.mStatus = Status.RUNNING;
        // Runs on the calling thread before any background work is submitted.
        this.onPreExecute();
        // The params must be stored before the future is submitted, or the worker could start with
        // none.
        this.mWorker.mParams = params;
        executor.execute(this.mFuture);
        return this;
    }

    public void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Called on the main thread through the handler; status becomes FINISHED only after the
     * callback returns.
     */
    private void finish(Result result) {
        if (isCancelled())
            onCancelled(result);
        else onPostExecute(result);
        this.mStatus = Status.FINISHED;
    }

    protected void onCancelled(Result result) {
        this.onCancelled();
    }

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED;

        private Status() {
        }
    }

    static class AsyncTaskResult<Data> {
        final Data[] mData;
        final AsyncTask mTask;

        /**
         * Varargs so that one holder carries either a single result or an array of progress
         * values.
         */
        AsyncTaskResult(AsyncTask task, Data... data) {
            this.mTask = task;
            this.mData = data;
        }
    }

    static class InternalHandler extends Handler {
        public InternalHandler() {
            // Bound to the main looper whatever thread creates it, so every callback runs on the
            // UI thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            AsyncTask.AsyncTaskResult result = (AsyncTask.AsyncTaskResult) message.obj;
            switch (message.what) {
                case 1:
                    // Code 1 carries the result in slot 0; code 2 passes the whole array as
                    // progress values.
                    result.mTask.finish(result.mData[0]);
                    return;
                case 2:
                    result.mTask.onProgressUpdate(result.mData);
                    return;
                default:
            }
        }
    }

    /**
     * Queues tasks and releases them to the thread pool one at a time. Each task is wrapped so
     * that when it ends, even by throwing, the next one is scheduled; mActive is null exactly when
     * nothing has been handed over yet or the queue has run dry.
     */
    static class SerialExecutor implements Executor {
        Runnable mActive;
        final ArrayDeque<Runnable> mTasks = new ArrayDeque();

        private SerialExecutor() {
        }

        @Override
        public void execute(final Runnable runnable) {
            synchronized (this) {
                this.mTasks.offer(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } finally {
                            SerialExecutor.this.scheduleNext();
                        }
                    }
                });
                // Only an idle executor starts the chain; otherwise the new task waits for the
                // running one to finish.
                if (this.mActive == null) {
                    this.scheduleNext();
                }

            }
        }

        protected void scheduleNext() {
            synchronized (this) {
                Runnable next = this.mTasks.poll();
                // A null here marks the executor idle, so the next execute call restarts the
                // chain.
                this.mActive = next;
                if (next != null) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(next);
                }

            }
        }
    }

    /**
     * Callable that carries the params from executeOnExecutor to doInBackground.
     */
    abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;

        private WorkerRunnable() {
        }
    }
}
