/*
 * Fetches the connection config from the server on a timer and hands it to the host managers and
 * timeout settings. scheduleRefresh runs requestConfig repeatedly. requestConfig skips the call
 * while an earlier request is still pending; otherwise it sends ReqConnHost carrying the current
 * session. A result that succeeds and has data goes to applyConfig, which updates ua hosts, slot
 * hosts, the registry and the timeouts from one ConnConfig. The requesting flag is reset in a
 * finally block on both the success path and the error path.
 */
package com.quavatro.ingkee.conn.config;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.logger.IKLog;
import o.TimeoutConfig;
import com.quavatro.ingkee.mechanism.helper.CrashReportAction;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import java.util.concurrent.TimeUnit;

import app.LoginManager;
import com.quavatro.ingkee.network.http.RequestExecutor;
import o.ApiResult;
import o.NetRequest;
import o.SlotHostManager;
import o.UaHostManager;

import rx.functions.Action0;

/**
 * 查询、保存连接配置
 */
public class ConnConfigManager {
    /**
     * 刷新时间 【30s】
     */
    public static void scheduleRefresh() {
        // First run after 1 second, then every 30 seconds. A tick that arrives while a request is
        // still pending returns at once.
        RxExecutors.Computation.schedulePeriodically((Action0) ConnConfigManager::requestConfig, 1, 30, TimeUnit.SECONDS);
    }

    /**
     * Read and written from the scheduler thread and the response callback, so it is volatile to
     * keep the latest value visible across threads.
     */
    private static volatile boolean requesting = false;

    public static void requestConfig() {
        if (requesting) {
            return;
        }
        requesting = true;
        final ReqConnHost reqConnHost = new ReqConnHost();
        reqConnHost.session = LoginManager.getInstance().getSession();
        RequestExecutor.execute(reqConnHost, new ApiResult<>(ConnConfig.class), null, (byte) 0)
                .subscribe(at -> {
                    LoadingStateHelper.setLoading(requesting);
                    try {
                        // A failed result, or one with null data, leaves the previously applied
                        // config in effect.
                        boolean success = at != null && at.isSuccess() && at.getData() != null;
                        if (success) {
                            applyConfig(at);
                        }
                    } finally {
                        // Reset in finally so that an exception in applyConfig does not leave the
                        // flag set. If it stayed set, every later tick would return early and the
                        // config would never refresh again.
                        requesting = false;
                        LoadingStateHelper.setLoading(requesting);
                    }
                }, new CrashReportAction("") {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    public void handleError(Throwable e) {
                        LoadingStateHelper.setLoading(requesting);
                        try {
                            report(e);
                        } finally {
                            // The error path resets the flag the same way, so the next tick
                            // retries the request.
                            requesting = false;
                            LoadingStateHelper.setLoading(requesting);
                        }
                    }
                });
    }

    private static void applyConfig(ApiResult<ConnConfig> at) {
        // getUaHost and getSaSlotHost each build freshly shuffled lists from this config for the
        // managers below.
        ConnConfig config = at.getData();
        IKLog.i("长链接ip更新", config);
        UaHostManager.updateHosts(config.getUaHost());
        SlotHostManager.updateSlotHosts(config.getSaSlotHost());
        ConnConfigRegistry.setConfig(config);
        TimeoutConfig.apply(config);
    }


    @NetRequest.RequestInfo(url = "LINK_TIME_GETCONFIG", urlBuilder = InkeDefaultURLBuilder.class)
    static class ReqConnHost extends ParamEntity {

        /**
         * Taken from the signed-in user's session each time a request is built.
         */
        public String session;

        /**
         * Private, so only ConnConfigManager can build this request.
         */
        private ReqConnHost() {}
    }
}
