package com.quavatro.ingkee.autotrack;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The auto-track settings (the in-house auto-track library is not in the tree): who the events are from
 * (app, user, client, device) and where they go (configUrl, uploadUrl). A null httpClient means the app's
 * shared client.
 */
public class AutoTrackConfig {
    public String appid;
    public String appToken;
    public String userToken;
    public String biz;
    public String uid;
    public String cv;
    public String lc;
    public String cc;
    public String devi;
    public String smid;
    public String configUrl;
    public String uploadUrl;
    public boolean debuggable;
    public int retryInterval;
    public HashMap<String, String> extras;
    public OkHttpClient httpClient;
}
