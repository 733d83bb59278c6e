// Stand-in for HeyTap's OpenID SDK (a device vendor's service, not on Maven Central): OpenIdSupplier
// initialises it with the app context. Off a HeyTap device there is no service to bind, so init keeps
// the context only.
package com.heytap.openid.sdk;

import android.content.Context;

public final class OpenIDSDK {

    private static Context context;

    private OpenIDSDK() {
    }

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
