/*
 * Wraps a single upload in an RxJava Observable: the parameter is emitted, mapped to the shared
 * UploadObservables upload stream, and errors are turned into a result.
 */
package o;

import android.util.Log;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import common.UploadListener;
import common.UploadResult;
import rx.Observable;
import rx.functions.Func1;

/**
 * Upload Observable factory
 */

public class UploadObservableFactory {
    public static Observable<UploadResult> upload(final UploadListener service, final ReqUploadParam uploadParam) {
        // concatMap runs the upload for the one emitted parameter and forwards its results in
        // order.
        return Observable.just(uploadParam).concatMap(new Func1<ReqUploadParam, Observable<UploadResult>>() {
            @Override
            public Observable<UploadResult> call(ReqUploadParam reqUploadParam) {
                return doUpload(reqUploadParam);
            }

            public Observable<UploadResult> doUpload(ReqUploadParam param) {
                return UploadObservables.getInstance().createUploadObservable(param, service);
            }
        }).onErrorReturn(new Func1<Throwable, UploadResult>() {
            @Override
            public UploadResult call(Throwable throwable) {
                return toErrorResult(throwable);
            }

            public UploadResult toErrorResult(Throwable throwable) {
                Log.e("UploadWorker","call: throwable:"+throwable);
                UploadResult result = new UploadResult(uploadParam, null);
                return result;
            }
        });
    }
}
