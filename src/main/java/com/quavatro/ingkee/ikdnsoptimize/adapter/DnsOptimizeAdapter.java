package com.quavatro.ingkee.ikdnsoptimize.adapter;

import android.app.Application;

import com.quavatro.ingkee.ikdnsoptimize.core.UrlFactory;

import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttpClient from a prepared builder and keeps the address of the DNS config for the
 * optimizer, which reads it through {@link #getUrlFactory()}.
 */
public final class DnsOptimizeAdapter {

    private static volatile UrlFactory urlFactory;

    private DnsOptimizeAdapter() {
    }

    public static OkHttpClient build(Application application, OkHttpClient.Builder builder, UrlFactory factory) {
        urlFactory = factory;
        return builder.build();
    }

    public static UrlFactory getUrlFactory() {
        return urlFactory;
    }
}
