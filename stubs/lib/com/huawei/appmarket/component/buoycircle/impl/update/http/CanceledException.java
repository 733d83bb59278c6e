// Stand-in for the Huawei game buoy SDK's CanceledException (com.huawei.appmarket.component.buoycircle, a vendor SDK not
// on Maven Central): thrown when a download is cancelled before it ends.
package com.huawei.appmarket.component.buoycircle.impl.update.http;

public class CanceledException extends Exception {
}
