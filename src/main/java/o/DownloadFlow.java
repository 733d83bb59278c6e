/*
 * Builds one download as an Rx stream. The network client is fetched when download is called and
 * initialised on the download scheduler. A DownloadOnSubscribe emitter built around it then
 * produces the DownloadResult values.
 */
package o;

import com.quavatro.ingkee.network.download.NetworkService;
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import internal.NetworkClient;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadFlow {
    public static DownloadFlow getInstance() {
        return new DownloadFlow();
    }

    public Observable<DownloadResult> download(final ReqDonwloadParam param, final DownloadNotification notification) {
        // init runs after observeOn, so it happens on the download scheduler rather than on the
        // subscriber's thread.
        return Observable.just(NetworkService.getClient()).observeOn(DownloadSchedulers.scheduler()).doOnNext(new Action1<NetworkClient>() {
            @Override // rx.functions.Action1
            public void call(NetworkClient provider) {
                provider.init();
            }
        }).concatMap(new Func1<NetworkClient, Observable<DownloadResult>>() {
            @Override // rx.functions.Func1
            public Observable<DownloadResult> call(NetworkClient provider) {
                // BUFFER keeps every emitted result when the subscriber is slower than the
                // download.
                return Observable.create(new DownloadOnSubscribe(provider, param, notification), Emitter.BackpressureMode.BUFFER);
            }
        });
    }
}
