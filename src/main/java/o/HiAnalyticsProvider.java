/*
 * Adapts an AnalyticsConfig to TimeWindowChecker: getConfig copies seven fields from the config
 * into a header, and isWithin defers to ReportTimer, keyed by the config's service tag.
 */
package o;

import com.huawei.hianalytics.f.b.a_2;

public class HiAnalyticsProvider  implements TimeWindowChecker {
    private AnalyticsConfig source;

    public HiAnalyticsProvider(AnalyticsConfig source) {
        this.source = source;
    }

    @Override
    public a_2 getConfig() {
        // A new header is built on each call, so changes a caller makes to one result do not show
        // up in later ones.
        a_2 header = new a_2();
        header.setAppId(source.getAppId());
        header.setAppVersion(source.getAppVersion());
        header.setServiceTag(source.getServiceTag());
        header.setChannel(source.getChannel());
        header.setProtocolVersion(source.getProtocolVersion());
        header.setDeviceId(source.getDeviceId());
        header.setUserId(source.getUserId());
        return header;
    }

    @Override
    public boolean isWithin(long firstReportTime, long currentTime) {
        boolean isInit = ReportTimer.isDue(source.getServiceTag(), firstReportTime, currentTime);
        return isInit;
    }
}
