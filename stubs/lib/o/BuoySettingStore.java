// Stand-in for the Huawei game buoy SDK's settings store (vendor code, not on Maven Central), which the app reaches as
// o.BuoySettingStore. The buoy's notice setting lives in the game service, which does not run here: no setting (null).
package o;

import android.content.Context;

public final class BuoySettingStore {
    private static final BuoySettingStore INSTANCE = new BuoySettingStore();

    private BuoySettingStore() {
    }

    public static BuoySettingStore getInstance() {
        return INSTANCE;
    }

    public String getNoticeSetting(Context context) {
        return null;
    }
}
