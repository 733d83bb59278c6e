/*
 * Wraps a HostRefresher so its refresh can run on a fixed schedule or once on demand. The periodic
 * path uses the shared RxExecutors computation scheduler.
 */
package o;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.logger.IKLog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

/**
 * 独立负责url更新的逻辑，定期主动获取最新url。
 */

class HostUpdater {

    private final HostRefresher updater;


    HostUpdater(HostRefresher updater) {
        this.updater = updater;
    }

    void startPeriodicRefresh() {
        // The initial delay is zero, so the first refresh fires at once. It then repeats every ten
        // minutes.
        RxExecutors.Computation.schedulePeriodically((Action0) () -> {

            IKLog.d("update host schedule refresh");
            updater.refresh();
        }, 0, 10, TimeUnit.MINUTES);
    }

    void refreshNow() {
        updater.refresh();
    }

    void reset() {

    }
}
