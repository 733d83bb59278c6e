package com.quavatro.ingkee.ikdnsoptimize.adapter;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.quavatro.ingkee.ikdnsoptimize.core.DnsConfigHelper;
import com.quavatro.ingkee.ikdnsoptimize.core.UrlFactory;

import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttpClient from a prepared builder and keeps the address of the DNS config for the
 * optimizer, which reads it through {@link #getUrlFactory()}. When the app's host setting names that
 * config, the built client polls it (DnsConfigHelper, whose handler lives on the main thread).
 */
public final class DnsOptimizeAdapter {

    private static volatile UrlFactory urlFactory;

    private DnsOptimizeAdapter() {
    }

    public static OkHttpClient build(Application application, OkHttpClient.Builder builder, UrlFactory factory) {
        urlFactory = factory;
        OkHttpClient client = builder.build();
        if (Looper.myLooper() == Looper.getMainLooper() && !TextUtils.isEmpty(factory.get())) {
            DnsConfigHelper.getInstance().init(application, client, factory);
        }
        return client;
    }

    public static UrlFactory getUrlFactory() {
        return urlFactory;
    }
}
