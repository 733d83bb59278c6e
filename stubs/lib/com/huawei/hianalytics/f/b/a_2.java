// Stand-in for Huawei HMS analytics' report header (com.huawei.hianalytics, a vendor SDK not on Maven Central).
// Analytics keep nothing here, so the header holds nothing.
package com.huawei.hianalytics.f.b;

public class a_2 {
    public void setAppId(String appId) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setServiceTag(String serviceTag) {
    }

    public void setChannel(String channel) {
    }

    public void setProtocolVersion(String protocolVersion) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setUserId(String userId) {
    }
}
