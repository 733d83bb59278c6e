/*
 * Binds AnalyticsInstanceBase to the HiAnalyticsInstanceEx interface; its protected constructor
 * passes null upward.
 */
package app;

import com.huawei.hianalytics.process.HiAnalyticsInstanceEx;

public class AnalyticsInstance extends AnalyticsInstanceBase implements HiAnalyticsInstanceEx {
    protected AnalyticsInstance() {
        super(null);
    }
}
