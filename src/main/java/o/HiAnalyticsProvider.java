package o;

import com.huawei.hianalytics.f.b.a_2;

public class HiAnalyticsProvider  implements TimeWindowChecker {
    private AnalyticsConfig source;

    public HiAnalyticsProvider(AnalyticsConfig source) {
        this.source = source;
    }

    @Override
    public a_2 getConfig() {
        // Builds a new header on every call from the seven current config values.
        a_2 handDrawingBean = new a_2();
        handDrawingBean.getNum(source.getAppId());
        handDrawingBean.ApiNewUserPackageBean(source.getAppVersion());
        handDrawingBean.getUrl(source.getServiceTag());
        handDrawingBean.getQualifications(source.getChannel());
        handDrawingBean.getPackageBean(source.getProtocolVersion());
        handDrawingBean.ApiLotteryBean(source.getDeviceId());
        handDrawingBean.getFirst(source.getUserId());
        return handDrawingBean;
    }

    @Override
    public boolean isWithin(long firstReportTime, long currentTime) {
        boolean isInit = ReportTimer.isDue(source.getServiceTag(), firstReportTime, currentTime);
        return isInit;
    }
}
