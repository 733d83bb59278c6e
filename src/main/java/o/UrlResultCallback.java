package o;

import com.huawei.hms.api.HuaweiApiClient;

public class UrlResultCallback implements HmsResultCallback {
    private String url;

    public UrlResultCallback(String url) {
        this.url = url;
    }

    @Override // o.HmsResultCallback
    public void onResult(int result, HuaweiApiClient client) {
        HmsLogger.log(this.url + result);
    }
}
