/*
 * An InnerIdSupplier holding a Context and one identifier string; apart from the constructor every
 * method is native, including two a overloads, one taking a String and one taking a
 * SupplierListener.
 */
package com.bun.miitmdid.supplier.settings;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class SettingsIdSupplier implements InnerIdSupplier {
    private Context appContext;
    private String idValue;

    public SettingsIdSupplier(Context context) {
        this.appContext = context;
        // Starts the string empty rather than null, so it has a defined value before any native
        // method runs.
        this.idValue = "";
    }

    public native void a(String id);

    @Override
    public native boolean isSupported();

    public native boolean b();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    public native void a(SupplierListener supplierListener);

    @Override
    public native void shutDown();
}
