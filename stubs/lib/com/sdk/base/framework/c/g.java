// Stand-in for the carrier one-tap login SDK's product codes (com.sdk.base, in no registry), as common/SdkDefaults
// names them; a() is the code's text, here made from its own name.
package com.sdk.base.framework.c;

public enum g {
    PRODUCE_STATISTICAL,
    PRODUCE_DZH;

    public String a() {
        return name();
    }
}
