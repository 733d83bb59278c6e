package o;

import com.quavatro.ingkee.network.download.NetworkService;
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadFlow {
    public static DownloadFlow getInstance() {
        return new DownloadFlow();
    }

    public Observable<DownloadResult> download(final ReqDonwloadParam param, final DownloadNotification notification) {
        return Observable.just(NetworkService.getClient()).observeOn(DownloadSchedulers.scheduler()).doOnNext(new Action1<DownloadClient>() {
            @Override // rx.functions.Action1
            public void call(DownloadClient provider) {
                provider.init();
            }
        }).concatMap(new Func1<DownloadClient, Observable<DownloadResult>>() {
            @Override // rx.functions.Func1
            public Observable<DownloadResult> call(DownloadClient provider) {
                return Observable.fromEmitter(new DownloadOnSubscribe(provider, param, notification), Emitter.BackpressureMode.BUFFER);
            }
        });
    }
}
