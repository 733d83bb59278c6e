package o;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Receives a result code together with the Huawei API client.
 */
public interface OnResultCallback {
    /**
     * Called with the result code and the client it applies to.
     */
    void onResult(int connectionResult, HuaweiApiClient instance);
}
