/*
 * An InnerIdSupplier that holds a Context, an obtained flag and four identifier strings, with
 * every interface method and each static access method implemented in native code through JNI.
 */
package com.bun.miitmdid.supplier.direct;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class PrefsIdSupplier implements InnerIdSupplier {
    private Context context;
    /**
     * The constructor is the only Java code that writes this flag, setting it to false; any later
     * change comes from the native methods.
     */
    private boolean obtained;

    private String oaid;
    private String aaid;
    private String vaid;
    private String udid;

    /**
     * Gives each identifier an empty string, not null, so getters backed by these fields have a
     * defined value before any native code has run.
     */
    public PrefsIdSupplier(Context context) {
        this.oaid = "";
        this.aaid = "";
        this.vaid = "";
        this.udid = "";
        this.obtained = false;
        this.context = context;
    }

    static native Context access$10500(PrefsIdSupplier supplier);

    static native String access$10700(PrefsIdSupplier supplier, String value);

    static native boolean access$10900(PrefsIdSupplier supplier, boolean value);

    static native String access$11300(PrefsIdSupplier supplier);

    static native boolean access$11400(PrefsIdSupplier supplier);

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
