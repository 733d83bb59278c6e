// Stand-in for Huawei HMS analytics' device-id reader (com.huawei.hianalytics, a vendor SDK not on Maven Central),
// which the app reaches as app.DeviceInfoReader. The device has nothing to give here: every id is empty.
package app;

import android.content.Context;

public final class DeviceInfoReader {

    private DeviceInfoReader() {
    }

    public static String readSerial(Context context) {
        return "";
    }

    public static String readImei(Context context) {
        return "";
    }

    public static String readMarker() {
        return "";
    }

    public static String readUdid() {
        return "";
    }
}
