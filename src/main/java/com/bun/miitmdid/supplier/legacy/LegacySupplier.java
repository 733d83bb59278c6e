/*
 * An InnerIdSupplier whose Java side is just a stored Context; isSupported, b, the four getters,
 * the listener method a and shutDown run in native code.
 */
package com.bun.miitmdid.supplier.legacy;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class LegacySupplier implements InnerIdSupplier {
    private Context context;

    /**
     * No getApplicationContext call is made, so the supplier holds the caller's own Context for as
     * long as it lives.
     */
    public LegacySupplier(Context context) {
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
