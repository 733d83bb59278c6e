// Stand-in for Huawei HMS analytics' report header (com.huawei.hianalytics, a vendor SDK not on Maven Central).
// Analytics keep nothing here, so the header holds nothing.
package com.huawei.hianalytics.f.b;

public class a_2 {
    public void getNum(String appId) {
    }

    public void ApiNewUserPackageBean(String appVersion) {
    }

    public void getUrl(String serviceTag) {
    }

    public void getQualifications(String channel) {
    }

    public void getPackageBean(String protocolVersion) {
    }

    public void ApiLotteryBean(String deviceId) {
    }

    public void getFirst(String userId) {
    }
}
