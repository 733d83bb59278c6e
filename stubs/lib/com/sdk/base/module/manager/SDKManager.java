// Stand-in for the carrier one-tap login SDK's manager (com.sdk.base.module.manager.SDKManager, in no registry):
// the base of the SDK's request managers that this tree holds (o/ApiManager, o/SecondApiManager); none of its
// own members is called.
package com.sdk.base.module.manager;

public class SDKManager {
}
