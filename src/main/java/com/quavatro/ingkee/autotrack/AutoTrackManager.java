/*
 * Keeps one config for the whole process and turns each resume of an activity into an upload of a
 * single event. initAutoTrack stores the config and hooks a PageTracker into the application,
 * while refreshAutoTrackConfig only swaps the config, so uploads made after it read the new
 * fields. Until initAutoTrack runs, config is null and trackPage sends nothing. Uploads are queued
 * on the client and are not awaited or retried here.
 */
package com.quavatro.ingkee.autotrack;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.quavatro.ingkee.logger.IKLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import common.GzipCompressor;
import o.ActivityLifecycleAdapter;
import o.HttpClientHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The auto-track library (in-house, not in the tree): once initialized it records a page event each time
 * an activity of the app is shown and posts it to the config's upload URL, as a gzip-compressed JSON array
 * (the form of the app's track uploads), with the config's client or the app's shared one.
 */
public class AutoTrackManager {
    private static final AutoTrackManager INSTANCE = new AutoTrackManager();
    private static final MediaType BODY_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Written by initAutoTrack and refreshAutoTrackConfig and read on each resume; volatile so a
     * config set on another thread is seen by the next read.
     */
    private volatile AutoTrackConfig config;
    /**
     * The application last hooked, compared by identity, so a second initAutoTrack with the same
     * application only replaces the config.
     */
    private Application tracked;

    public static AutoTrackManager getInstance() {
        return INSTANCE;
    }

    private AutoTrackManager() {
    }

    public void initAutoTrack(Application application, AutoTrackConfig autoTrackConfig) {
        config = autoTrackConfig;
        // the pages of each application are tracked once
        if (tracked != application) {
            tracked = application;
            application.registerActivityLifecycleCallbacks(new PageTracker());
        }
    }

    /** Null until initAutoTrack. */
    public AutoTrackConfig getAutoTrackConfig() {
        return config;
    }

    public void refreshAutoTrackConfig(AutoTrackConfig autoTrackConfig) {
        config = autoTrackConfig;
    }

    private void trackPage(Activity activity) {
        // Read once, so a refresh during this call cannot mix the fields of two configs in one
        // event.
        AutoTrackConfig current = config;
        // An https address also starts with "http" and passes; an empty or other-scheme address
        // drops the event.
        if (current == null || TextUtils.isEmpty(current.uploadUrl) || !current.uploadUrl.startsWith("http")) {
            return;
        }
        JSONArray events = new JSONArray();
        try {
            // org.json's put with a null value stores no key, so config fields left null are
            // absent from the event; "when" is epoch milliseconds.
            events.put(new JSONObject()
                    .put("type", "page")
                    .put("key", "page_show")
                    .put("page", activity.getClass().getName())
                    .put("when", System.currentTimeMillis())
                    .put("appid", current.appid)
                    .put("uid", current.uid)
                    .put("devi", current.devi)
                    .put("smid", current.smid)
                    .put("cv", current.cv)
                    .put("lc", current.lc)
                    .put("cc", current.cc)
                    .put("biz", current.biz));
        } catch (JSONException e) {
            // On a JSON failure the event is dropped and nothing is sent.
            return;
        }
        // getBytes uses the platform default charset before compression.
        byte[] body = GzipCompressor.compress(events.toString().getBytes());
        OkHttpClient client = current.httpClient != null ? current.httpClient : HttpClientHolder.getClient();
        Request request = new Request.Builder().url(current.uploadUrl).post(RequestBody.create(body, BODY_TYPE)).build();
        // enqueue returns at once; the callbacks run on OkHttp's threads, not on the thread that
        // resumed the activity.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                IKLog.e("AutoTrack upload failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not read; closing the response frees its connection.
                response.close();
            }
        });
    }

    /**
     * Inner, not static, so it reaches trackPage; every resume, including a return to an activity
     * already open, gives one page_show.
     */
    private class PageTracker extends ActivityLifecycleAdapter {
        @Override
        public void onActivityResumed(Activity activity) {
            trackPage(activity);
        }
    }
}
