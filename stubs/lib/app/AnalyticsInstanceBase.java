// Stand-in for Huawei HMS analytics' instance (com.huawei.hianalytics, a vendor SDK not on Maven Central), which the
// app extends as app.AnalyticsInstanceBase and always builds with null. Analytics keep nothing here.
package app;

public class AnalyticsInstanceBase {

    protected AnalyticsInstanceBase(Object config) {
    }
}
