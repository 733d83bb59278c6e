/*
 * Builds an RxJava Observable for one upload: the manager from NetworkService is emitted,
 * observeOn moves downstream work to UploadSchedulers.background(), and concatMap replaces it with
 * an Observable created from UploadEmitterAction in BUFFER backpressure mode.
 */
package o;

import com.quavatro.ingkee.network.download.NetworkService;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import common.UploadListener;
import common.UploadResult;
import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public class UploadObservables {

    /**
     * Returns a new instance on every call, so callers share no state.
     */
    public static UploadObservables getInstance() {
        return new UploadObservables();
    }

    private UploadObservables() {
    }

    public Observable<UploadResult> createUploadObservable(final ReqUploadParam param, final UploadListener
      listener) {
        // The per-instance lock covers only assembling the chain; nothing runs until it is
        // subscribed.
        synchronized (this) {
            final UploadManager manager = NetworkService.getUploadManager();
            return Observable.just(manager)
                    .observeOn(UploadSchedulers.background())
              .concatMap(new Func1<UploadManager, Observable<? extends UploadResult>>() {
                    @Override
                    public Observable<? extends UploadResult> call
              (UploadManager uploadManager) {
                    return Observable.create(new UploadEmitterAction(manager, param, listener),
                            Emitter.BackpressureMode.BUFFER);
                }
            });
        }
    }

}
