package o;

/** The analytics settings that HiAnalyticsProvider copies into each report header. */
public interface AnalyticsConfig {
    String getAppId();

    String getAppVersion();

    String getServiceTag();

    String getChannel();

    String getProtocolVersion();

    String getDeviceId();

    String getUserId();
}
