/*
 * Runs doInBackground on an executor the caller supplies and hands the outcome back to the main
 * thread. executeOnExecutor calls onPreExecute on the calling thread, stores the params in the
 * worker and submits a FutureTask wrapped in a PriorityRunnable. The worker posts its result to a
 * shared main-looper handler. That handler calls onPostExecute, or onCancelled when cancel has set
 * the flag. The future's done hook posts null only when the worker could not post a result itself,
 * so a task cancelled before it starts still reaches onCancelled.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quavatro.ingkee.network.download.task.Priority;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    public static final Executor DEFAULT_EXECUTOR = TaskExecutors.DEFAULT.get();
    /**
     * Shared by every task and bound to the main looper, so finish and onProgressUpdate run on the
     * main thread.
     */
    private static final ResultHandler resultHandler = new ResultHandler();
    private final AtomicBoolean cancelled;
    private volatile boolean executed;
    private final FutureTask<Result> future;
    private Priority priority;
    private PriorityRunnable runnable;
    /**
     * Set once the worker's call begins. deliverResult checks it so that a worker that has already
     * started is not given a second result from done.
     */
    private final AtomicBoolean taskInvoked;
    private final WorkerCallable<Params, Result> worker;

    protected abstract Result doInBackground(Params... params) throws IOException;

    static class ResultHandler extends Handler {
        private ResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            AsyncResult<?> result = (AsyncResult) msg.obj;
            // Code 1 carries a single result for finish, code 2 carries progress values, and other
            // codes are ignored.
            switch (msg.what) {
                case 1:
                    result.task.finish(result.data[0]);
                    return;
                case 2:
                    result.task.onProgressUpdate(result.data);
                    return;
                default:
                    return;
            }
        }
    }

    protected void onProgressUpdate(Progress... values) {
    }

    static class AsyncResult<Data> {
        final Data[] data;
        final BackgroundTask task;

        AsyncResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;

        private WorkerCallable() {
        }
    }

    private void deliverResult(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        Message message = resultHandler.obtainMessage(1, new AsyncResult(this, result));
        message.sendToTarget();
        return result;
    }

    public BackgroundTask() {
        this.executed = false;
        this.taskInvoked = new AtomicBoolean();
        this.cancelled = new AtomicBoolean();
        this.worker = new WorkerCallable<Params, Result>() {
            @Override // java.util.concurrent.Callable
            public Result call() throws Exception {
                // Marked before doInBackground, so a later cancellation knows the result will come
                // from this call and not from done.
                BackgroundTask.this.taskInvoked.set(true);
                // Lowers the executing thread's priority, and the change stays on that thread
                // after the call returns.
                android.os.Process.setThreadPriority(10);
                return BackgroundTask.this.postResult(BackgroundTask.this.doInBackground(this.params));
            }
        };
        this.future = new FutureTask<Result>(this.worker) {
            @Override // java.util.concurrent.FutureTask
            protected void done() {
                try {
                    // On normal completion call has already posted this value, so deliverResult
                    // skips it because taskInvoked is set.
                    BackgroundTask.this.deliverResult(get());
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e.getMessage());
                } catch (ExecutionException e) {
                    // doInBackground threw and call posted nothing, so the error is logged and
                    // null is posted to make sure the main thread still gets a callback.
                    String message = e.getMessage();
                    Log.e("IKNetwork", Log.getStackTraceString(new IllegalArgumentException("An error occured while executing doInBackground():" + message)));
                    BackgroundTask.this.postResult(null);
                } catch (CancellationException e) {
                    // Null is posted only if the worker never started. A worker that did start
                    // posts whatever its call returns.
                    BackgroundTask.this.deliverResult(null);
                }
            }
        };
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled and is read on the main thread in finish.
        // A cancel that arrives after the work ends but before the message is handled therefore
        // still routes to onCancelled.
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // A task runs at most once. A second call throws before any state changes.
        if (this.executed) {
            throw new IllegalStateException("Cannot execute task: the task is already executed.");
        }
        this.executed = true;
        onPreExecute();
        // The params must be stored before execute, because the worker reads them on the executor
        // thread.
        this.worker.params = params;
        this.runnable = new PriorityRunnable(this.priority, this.future);
        exec.execute(this.runnable);
        return this;
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
    }
}
