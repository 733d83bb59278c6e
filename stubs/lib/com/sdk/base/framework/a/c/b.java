// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) result codes: a is the code that
// o/ResultHolder gives a result handed no code (0). The SDK never signs in here, so it is the stand-ins' "not
// available" code (o/ApiRequest's).
package com.sdk.base.framework.a.c;

public final class b {
    public static final int a = 1;

    private b() {
    }
}
