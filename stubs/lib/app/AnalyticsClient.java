// Stand-in for Huawei HMS analytics' client (com.huawei.hianalytics, a vendor SDK not on Maven Central), which the
// app reaches as app.AnalyticsClient: it would send the app's events to Huawei. Analytics keep nothing here: init and
// reportEvent take their arguments and drop them.
package app;

import android.content.Context;

public final class AnalyticsClient {

    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    private AnalyticsClient() {
    }

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void reportEvent(String event, String key, String value) {
    }
}
