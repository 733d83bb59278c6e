package internal;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.network.diagnose.api.NetworkDiagnoseConfig;
import com.wellara.inkenetinspector.InkeNetInspector;
import com.wellara.inkenetinspector.InkeNetInspector.InkeInspectorType;

import java.util.ArrayList;

import o.NetworkInspectorHelper;

/**
 * Runs the network diagnosis on the network inspector (InkeNetInspector, through o.NetworkInspectorHelper): the CPU
 * frequency, the NIC speed monitor, a ping and a route trace of the address's host and a download of its page. Each
 * line the inspector shows goes to the callback on the main thread; once every check has sent its last line the
 * inspector is closed and its result ends the run. An inspector that can't be created ends the run as an error.
 */
public class NetworkDiagnoser implements DiagnoseContract.Diagnoser, InkeNetInspector.InkeNetUIDisplayPipeline {

    private static final int PING_COUNT = 4;
    private static final int PING_TIMEOUT_MILLIS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private DiagnoseContract.Callback callback;
    private InkeNetInspector inspector;
    /** Checks that have not sent their last line yet. */
    private int pending;

    @Override
    public void setCallback(DiagnoseContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void start(String address) {
        Uri uri = Uri.parse(address);
        String host = uri.getHost() == null ? address : uri.getHost();
        NetworkDiagnoseConfig.HttpList download = new NetworkDiagnoseConfig.HttpList();
        download.url = uri.getScheme() == null ? "http://" + address + "/" : address;
        download.max_speed = 5000;
        download.max_data_size = 1 << 20;
        download.max_duration = 1;
        try {
            inspector = new InkeNetInspector();
        } catch (Throwable e) {
            post(() -> callback.onError("network inspector unavailable: " + e));
            return;
        }
        inspector.setUIDisplayPipeline(this, null);
        pending = 4;
        post(() -> callback.onLog("network diagnosis of " + address + "\n"));
        NetworkInspectorHelper.calculateCpuFreq(inspector);
        NetworkInspectorHelper.startNicSpeedMonitor(inspector);
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add(host);
        NetworkInspectorHelper.ping(inspector, hosts, PING_COUNT, PING_TIMEOUT_MILLIS);
        inspector.traceRoute(host);
        NetworkInspectorHelper.httpDownload(inspector, download);
    }

    @Override
    public void transferUIDisplayInfo(String info, InkeInspectorType type, boolean over, InkeNetInspector instance, Object userData) {
        post(() -> {
            if (inspector != instance) {
                return;
            }
            callback.onLog(info + "\n");
            if (over && --pending == 0) {
                finish();
            }
        });
    }

    /** Closes the inspector off the main thread (its close waits for its tasks) and ends the run with its result. */
    private void finish() {
        final InkeNetInspector done = inspector;
        inspector = null;
        RxExecutors.Io.execute(() -> {
            NetworkInspectorHelper.stopNicSpeedMonitor(done);
            String result = done.quitWithResult();
            post(() -> callback.onComplete(result == null ? "" : result));
        });
    }

    @Override
    public void stop() {
        final InkeNetInspector running = inspector;
        inspector = null;
        if (running != null) {
            RxExecutors.Io.execute(() -> {
                NetworkInspectorHelper.stopNicSpeedMonitor(running);
                running.quitWithResult();
            });
        }
    }

    private void post(Runnable task) {
        main.post(task);
    }
}
