/*
 * Chains the downloads for several parameter sets into one Rx stream and makes sure each target
 * folder exists before its download starts. concatMap runs the downloads strictly in order, so the
 * next one begins only after the previous one completes.
 */
package o;

import android.util.Log;

import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadTasks {
    public static Observable<DownloadResult> download(ReqDonwloadParam... params) {
        return download(null, params);
    }

    public static Observable<DownloadResult> download(final DownloadNotification notification, ReqDonwloadParam... params) {
        Observable<DownloadResult> observable;
        // The lock covers only the building of the chain. Subscription and the downloads
        // themselves happen outside it.
        synchronized (DownloadTasks.class) {
            observable = Observable.from(params).doOnNext(new Action1<ReqDonwloadParam>() {
                @Override // rx.functions.Action1
                public void call(ReqDonwloadParam param) {
                    DownloadTasks.ensureDirectory(param.folder);
                }
            }).concatMap(new Func1<ReqDonwloadParam, Observable<DownloadResult>>() {
                @Override // rx.functions.Func1
                public Observable<DownloadResult> call(ReqDonwloadParam param) {
                    return DownloadFlow.getInstance().download(param, notification);
                }
            }).onErrorReturn(new Func1<Throwable, DownloadResult>() {
                @Override // rx.functions.Func1
                public DownloadResult call(Throwable throwable) {
                    Log.d("DownloadWorker", "call: throwable" + throwable.toString());
                    return null;
                }
            });
        }
        return observable;
    }

    /**
     * Tries the path-walking creator first, then mkdirs if the folder is still missing. The caller
     * above ignores the returned path.
     */
    private static String ensureDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            DirectoryCreator.createDirs(filePath);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }
}
