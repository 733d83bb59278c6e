// Stand-in for Huawei HMS analytics' report header (com.huawei.hianalytics, a vendor SDK not on Maven Central).
// Analytics keep nothing here, so the header holds nothing.
package com.huawei.hianalytics.f.b;

public class a_2 {
}
