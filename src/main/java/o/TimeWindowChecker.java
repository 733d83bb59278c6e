/*
 * Contract that tests a begin–end pair of long times and returns an a_2.
 */
package o;

import com.huawei.hianalytics.f.b.a_2;

public interface TimeWindowChecker {
    boolean isWithin(long beginTime, long endTime);
    a_2 getConfig();
}
