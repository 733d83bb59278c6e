/*
 * Turns one download request into an RxJava 1 Emitter source: call starts the download through
 * FileDownloader, whose callbacks are passed to the caller's listener on the main thread. Each
 * completed or failed task is also sent to subscribers with onNext, and unsubscribing cancels the
 * download by its task tag. The listener's onStart fires at construction, before any subscription.
 * A task the downloader reports as already complete right after download returns is delivered at
 * once.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class DownloadEmitter implements Action1<Emitter<DownloadTask>> {
    private DownloadListener listener;
    private ReqDonwloadParam param;
    private FileDownloader downloader;

    @Override
    public void call(Emitter<DownloadTask> downloadTaskEmitter) {
        start(downloadTaskEmitter);
    }

    public DownloadEmitter(FileDownloader downloader, ReqDonwloadParam param, DownloadListener listener) {
        this.param = param;
        this.downloader = downloader;
        this.listener = listener;
        if (listener != null) {
            // This runs on the constructing thread and is not posted to the main looper like the
            // other callbacks.
            listener.onStart(param.taskTag);
        }
    }

    public void start(final Emitter<DownloadTask> emitter) {
        final DownloadUrl url = new DownloadUrl(param.requestUrl);
        // Forwards download callbacks to the main thread and emits finished tasks
        final DownloadListener wrapper = new DownloadListener() {
            @Override
            public void onUpdate(final DownloadTask task) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUpdate(task);
                        }
                    });
                }
            }

            @Override
            public void onComplete(final DownloadTask task) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(task);
                        }
                    });
                }
                // The emit happens right away on the callback thread, while the listener call
                // waits in the main queue, so subscribers may see the task before the listener
                // does.
                emitter.onNext(task);
            }

            @Override
            public void onError(final DownloadTask task, final String tag, final Exception e) {
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(task, tag, e);
                        }
                    });
                }
                // Failures also arrive through onNext, not onError, so subscribers tell success
                // from failure by the task itself.
                emitter.onNext(task);
            }
        };
        // This is registered before download is called, so an unsubscribe during the download
        // reaches downloader.cancel.
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                downloader.cancel(param.taskTag);
            }
        });

        final DownloadTask task = downloader.download(param.fileName, param.taskTag, param.folder, url, wrapper);

        // Status 4: the task is already complete
        if (task.getStatus() == 4) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdate(task);
                        listener.onComplete(task);
                    }
                });
            }
            emitter.onNext(task);
        }
    }
}
