// Stand-in for Huawei HMS analytics' configuration (com.huawei.hianalytics, a vendor SDK not on Maven Central), which
// the app reaches as app.AnalyticsConfig. Analytics keep nothing here, so there is nothing to configure.
package app;

import android.content.Context;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static void init(Context context) {
    }
}
