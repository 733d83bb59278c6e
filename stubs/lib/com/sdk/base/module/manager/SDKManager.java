// Stand-in for the carrier one-tap login SDK's manager (com.sdk.base.module.manager.SDKManager, in no registry):
// the base of the SDK's request managers that this tree holds (o/ApiManager, o/SecondApiManager), and the two
// product codes that common/SdkDefaults reads (none set here: empty).
package com.sdk.base.module.manager;

public class SDKManager {
    public static String ApiLotteryBean() {
        return "";
    }

    public static String getFirst() {
        return "";
    }
}
