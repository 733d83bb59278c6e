// Stand-in for Huawei HMS analytics' HiAnalyticsInstanceEx (com.huawei.hianalytics.process, a vendor SDK not on Maven
// Central): the type of an analytics instance. The app calls none of its members.
package com.huawei.hianalytics.process;

public interface HiAnalyticsInstanceEx {
}
