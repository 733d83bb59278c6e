// Stand-in for the Huawei game buoy SDK's UpdateBean (com.huawei.appmarket.component.buoycircle, a vendor SDK not on
// Maven Central): what an update request names. Only the setters that o.UpdateHandler calls; it keeps what it is given.
package com.huawei.appmarket.component.buoycircle.impl.update.ui;

public class UpdateBean {
    private boolean hmsOrApkUpgrade;
    private String clientPackageName;
    private int clientVersionCode;
    private String clientAppId;
    private String clientAppName;
    private String sdkVersionCode;

    public void setHmsOrApkUpgrade(boolean hmsOrApkUpgrade) {
        this.hmsOrApkUpgrade = hmsOrApkUpgrade;
    }

    public void setClientPackageName(String clientPackageName) {
        this.clientPackageName = clientPackageName;
    }

    public void setClientVersionCode(int clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    public void setClientAppId(String clientAppId) {
        this.clientAppId = clientAppId;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }
}
