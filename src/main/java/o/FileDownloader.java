/*
 * Keeps one DownloadTask per tag in tasks, and in running the scheduler worker of each download
 * still under way. download(fileName, ...) reuses a known task that finished with its file still
 * on disk or is still running; otherwise it makes a new task, records it with DownloadRecords and
 * schedules the fetch on a worker. The code sets status 1 when a task is made, 2 when its worker
 * starts, 4 on success, 5 on failure and 3 on cancel. A worker reports progress and the end only
 * while it is still the one mapped to its tag, so cancel() silences it by removing it from
 * running.
 */
package o;

import com.quavatro.ingkee.network.download.NetworkService;
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;

/**
 * Runs file downloads by tag off the main thread (o/DownloadSchedulers) over the download client behind NetworkService,
 * telling each task's listener its progress and how it ended; a finished task whose file is still there is not
 * fetched again.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, Subscription> running = new ConcurrentHashMap<>();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /** Downloads [param]; each time the task finishes or fails it is emitted (see DownloadEmitter). */
    public Observable<DownloadTask> download(ReqDonwloadParam param, DownloadListener listener) {
        return Observable.create(new DownloadEmitter(this, param, listener), Emitter.BackpressureMode.BUFFER);
    }

    public DownloadTask download(String fileName, final String tag, String folder, DownloadUrl url, final DownloadListener listener) {
        DownloadTask known = tasks.get(tag);
        if (known != null) {
            if (known.getStatus() == 4 && known.getFile().exists()) {
                return known;
            }
            // A download under this tag is still running, so the new listener takes over the
            // existing task instead of starting a second fetch.
            if (running.containsKey(tag)) {
                known.setListener(listener);
                return known;
            }
        }
        final DownloadTask task = new DownloadTask(url.getUrl(), tag, folder, fileName);
        task.setListener(listener);
        task.setStatus(1);
        tasks.put(tag, task);
        DownloadRecords.getInstance().put(task);
        final File target = task.getFile();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final Scheduler.Worker worker = DownloadSchedulers.scheduler().createWorker();
        // The worker is kept as the tag's Subscription so cancel() can unsubscribe it, and its
        // identity is what later checks compare against.
        running.put(tag, worker);
        worker.schedule(new Action0() {
            @Override
            public void call() {
                task.setStatus(2);
                boolean finished = NetworkService.getClient().download(task.getUrl(), target, new DownloadNotification() {
                    @Override
                    public void onProgress(String address, long done, long total) {
                        // A total of zero or less leaves the progress as it was; for example, 512
                        // of 2048 bytes gives 0.25.
                        if (total > 0) {
                            task.setProgress((float) done / total);
                        }
                        // After cancel() removes this worker, or a later download puts a newer
                        // worker under the same tag, this worker's progress is no longer passed
                        // on.
                        if (running.get(tag) == worker) {
                            task.getListener().onUpdate(task);
                        }
                    }
                });
                // This removes the tag only if it still maps to this worker; false means the
                // download was cancelled or replaced, so the status is left alone and the listener
                // is not told.
                boolean current = running.remove(tag, worker);
                worker.unsubscribe();
                if (!current) {
                    return;
                }
                if (finished) {
                    task.setProgress(1f);
                    task.setStatus(4);
                    task.getListener().onComplete(task);
                } else {
                    task.setStatus(5);
                    task.getListener().onError(task, tag, new IOException("download failed: " + task.getUrl()));
                }
            }
        });
        return task;
    }

    /** Stops the download of [tag]; its listener hears nothing more. */
    public void cancel(String tag) {
        // The tag is removed before unsubscribing, so the running worker's later checks against
        // running fail and its listener stays silent.
        Subscription subscription = running.remove(tag);
        if (subscription != null) {
            subscription.unsubscribe();
            DownloadTask task = tasks.get(tag);
            if (task != null) {
                task.setStatus(3);
            }
        }
    }
}
