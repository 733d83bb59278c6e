// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) network status of the device, as
// common/StatusHelper and common/StatusProvider give it; only "unknown" is named by the tree.
package com.sdk.base.framework.f.g;

public enum c {
    UNKNOW
}
