package o;

import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import java.io.File;

import internal.NetworkClient;
import rx.Emitter;
import rx.functions.Action1;

/**
 * Runs one download with the client when subscribed: saves the file of [param] under its folder and file name, then
 * emits how it ended (a failed download is a result that did not finish) and completes.
 */
public class DownloadOnSubscribe implements Action1<Emitter<DownloadResult>> {
    private final NetworkClient client;
    private final ReqDonwloadParam param;
    private final DownloadNotification notification;

    public DownloadOnSubscribe(NetworkClient client, ReqDonwloadParam param, DownloadNotification notification) {
        this.client = client;
        this.param = param;
        this.notification = notification;
    }

    @Override
    public void call(Emitter<DownloadResult> emitter) {
        File target = new File(param.folder, param.fileName);
        boolean finished = client.download(param.requestUrl, target, notification);
        emitter.onNext(new DownloadResult(finished, param.fileName));
        emitter.onCompleted();
    }
}
