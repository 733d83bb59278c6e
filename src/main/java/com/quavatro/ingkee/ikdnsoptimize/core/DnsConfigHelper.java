/*
 * Fetches a DNS configuration over HTTP again and again while the user switch is on and the app is
 * in the foreground, and keeps the server's switch and refresh interval. init stores the client
 * and URL source and subscribes to foreground changes. Each asynchronous GET, whether it succeeds
 * or fails, schedules MSG_REFRESH on a static Handler after refreshTime seconds. The handler
 * checks the user switch and foreground state again before fetching. init must run before any
 * refresh, because startRefreshConfig uses okHttpClient and urlFactory.
 */
package com.quavatro.ingkee.ikdnsoptimize.core;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

import app.JsonUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DnsConfigHelper {

    /**
     * Interval in seconds, used until a response supplies a positive value.
     */
    private static final int DEFAULT_REFRESH_TIME = 30;
    private OkHttpClient okHttpClient;
    private UrlFactory urlFactory;
    /**
     * These flags and refreshTime are volatile because the OkHttp callback writes them on a
     * background thread and other threads read them.
     */
    private volatile boolean enableByUser = true;
    private volatile boolean enableByServer = true;
    private volatile int refreshTime = DEFAULT_REFRESH_TIME;

    private DnsConfigHelper() {
    }

    private static DnsConfigHelper INSTANCE = new DnsConfigHelper();

    private static final int MSG_REFRESH = 1;

    /**
     * Bound to the Looper of the thread that loads the class. A message that fires after the app
     * has gone to the background does nothing, so the refresh loop stops there.
     */
    private static Handler sRefreshHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            DnsConfigHelper mInstance = DnsConfigHelper.getInstance();
            if (mInstance.isEnableDNS() && AppStatusHelper.isForeground()) {
                mInstance.startRefreshConfig();
            }
            return true;
        }
    });

    public static DnsConfigHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, OkHttpClient okHttpClient, UrlFactory urlFactory) {
        this.okHttpClient = okHttpClient;
        this.urlFactory = urlFactory;
        // Any change other than "foreground and enabled" cancels the pending refresh. A request
        // already in flight still schedules a message, which the handler then ignores.
        AppStatusHelper.attach(application, new AppStatusHelper.AppStatusChangedListener() {
            @Override
            public void onChanged(boolean foreground) {
                if (foreground && isEnableDNS()) {
                    startRefreshConfig();
                } else {
                    stopRefreshConfig();
                }
            }
        });
    }

    private void startRefreshConfig() {
        // urlFactory.get() runs on every fetch, so the URL can differ between fetches.
        okHttpClient.newCall(new Request.Builder().get().url(urlFactory.get()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removing first keeps at most one refresh pending, even when fetches overlap.
                sRefreshHandler.removeMessages(MSG_REFRESH);
                // Seconds are converted to milliseconds, so the default of 30 gives 30000 ms.
                sRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, refreshTime * 1000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally block reschedules even if reading or parsing throws; the exception
                // still reaches OkHttp.
                try {
                if (response.body() != null) {
                    String json = response.body().string();
                    if (!TextUtils.isEmpty(json)) {
                        DnsConfigInfo dnsConfigInfo = JsonUtils.fromJson(json, DnsConfigInfo.class);
                        if (dnsConfigInfo != null) {
                            int refreshInterval = dnsConfigInfo.httpdns_refresh_timeout;
                            // A zero or negative timeout keeps the previous interval. For example,
                            // if the server sends 0 while the interval is 60, it stays 60.
                            if (refreshInterval > 0) {
                                refreshTime = refreshInterval;
                            }
                            // The server switch is stored either way, but the refresh loop depends
                            // only on the user flag.
                            enableByServer = dnsConfigInfo.httpdns_switch;
                            if (enableByServer) {
                                AppPingHelper.getInstance().start(dnsConfigInfo);
                            }
                        }
                    }
                }
                } finally {
                sRefreshHandler.removeMessages(MSG_REFRESH);
                sRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, refreshTime * 1000);
                }
            }
        });
    }

    private void stopRefreshConfig() {
        sRefreshHandler.removeMessages(MSG_REFRESH);
    }


    /**
     * Turning the switch on fetches at once, whatever the foreground state.
     */
    public void setEnable(boolean enable) {
        this.enableByUser = enable;
        if (enable) {
            startRefreshConfig();
        } else {
            stopRefreshConfig();
        }
    }

    public boolean isEnableDNS() {
        return enableByUser;
    }

    boolean enableFromServer() {
        return enableByServer;
    }

}
