/*
 * Callback interface reporting a call's transfer progress and its failure.
 */
package o;

import okhttp3.Call;

public interface ProgressCallback {
    void onFailure(Call call, Throwable throwable);

    void onProgress(long currentBytes, long totalBytes, float percent, long elapsedMillis);
}
