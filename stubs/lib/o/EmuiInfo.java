// Stand-in for the EMUI version info of Huawei's SDKs (vendor code, not on Maven Central): the EMUI API level that the
// system reports in its build property, 0 on a device that is not EMUI (as here).
package o;

import android.os.SystemProperties;

public final class EmuiInfo {

    public static final EmuiInfo current = new EmuiInfo(SystemProperties.getInt("ro.build.hw_emui_api_level", 0));

    public final int apiLevel;

    private EmuiInfo(int apiLevel) {
        this.apiLevel = apiLevel;
    }
}
