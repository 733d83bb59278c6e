/*
 * Logs the stored url joined directly to the result code, so "x" and 0 give "x0", and the client
 * argument is not used.
 */
package o;

import com.huawei.hms.api.HuaweiApiClient;

public class UrlResultCallback implements OnResultCallback {
    private String url;

    public UrlResultCallback(String url) {
        this.url = url;
    }

    @Override // o.OnResultCallback
    public void onResult(int result, HuaweiApiClient client) {
        util.DebugUtils.log(this.url + result);
    }
}
