/*
 * An InnerIdSupplier that stores only a Context; isSupported, b, the four identifier getters, the
 * listener method and shutDown are declared native and carry no Java body.
 */
package com.bun.miitmdid.supplier.store;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class ProviderSupplier implements InnerIdSupplier {
    private Context context;

    /**
     * Keeps the Context exactly as given, with no null check, so a null argument stays null in the
     * field.
     */
    public ProviderSupplier(Context context) {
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
