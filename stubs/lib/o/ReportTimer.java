// Stand-in for Huawei HMS analytics' report timer (com.huawei.hianalytics, a vendor SDK not on Maven Central; the
// tree's copy, o/HiAnalyticsProvider, names it o.ReportTimer). Analytics keep nothing here, so no report is ever due.
package o;

public final class ReportTimer {
    public static boolean isDue(String serviceTag, long firstReportTime, long currentTime) {
        return false;
    }
}
