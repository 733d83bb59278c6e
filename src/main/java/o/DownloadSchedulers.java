package o;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The scheduler the downloads run on: off the main thread. */
public final class DownloadSchedulers {
    private DownloadSchedulers() {
    }

    public static Scheduler scheduler() {
        return Schedulers.io();
    }
}
