package com.wellara.core.network.http;

/**
 * Told by IKNetworkManager.putAsyncHttp when an upload starts, fails (1001 network, 1002 result)
 * and finishes.
 */
public interface ProgressListener {
    void onStart();

    void onFailure(int errCode, String message);

    void onFinished();
}
