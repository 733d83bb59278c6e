// Stand-in for Huawei HMS's HuaweiApiClient (com.huawei.hms.api, a vendor SDK not on Maven Central): the client that
// connects an app to the HMS core. The tree only passes it along with a connect result code; no HMS core is on this
// device, so nothing here connects.
package com.huawei.hms.api;

public abstract class HuaweiApiClient {
}
