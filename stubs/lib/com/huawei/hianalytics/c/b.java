// Stand-in for Huawei HMS analytics' device-id kind (com.huawei.hianalytics, a vendor SDK not on Maven Central):
// only the kinds that app.DeviceIdProvider names.
package com.huawei.hianalytics.c;

public enum b {
    UDID, IMEI, SN, EMPTY
}
