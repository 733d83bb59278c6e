package o;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The scheduler that uploads (o/UploadObservables) run on: the I/O pool. */
public final class UploadSchedulers {

    private UploadSchedulers() {
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
