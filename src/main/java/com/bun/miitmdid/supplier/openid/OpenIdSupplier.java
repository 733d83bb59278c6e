/*
 * An InnerIdSupplier that calls into OpenIDSDK when it is built and then keeps the Context; every
 * other method, including the identifier getters and shutDown, is native.
 */
package com.bun.miitmdid.supplier.openid;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;
import com.heytap.openid.sdk.OpenIDSDK;

public class OpenIdSupplier implements InnerIdSupplier {
    private Context context;

    public OpenIdSupplier(Context context) {
        // This runs before the field is assigned, so if OpenIDSDK.a throws, construction fails and
        // no supplier object is produced.
        OpenIDSDK.a(context);
        this.context = context;
    }

    @Override
    public native boolean isSupported();

    public native boolean b();

    @Override
    public native String getOAID();

    @Override
    public native String getAAID();

    @Override
    public native String getVAID();

    @Override
    public native String getUDID();

    public native void a(SupplierListener listener);

    @Override
    public native void shutDown();
}
