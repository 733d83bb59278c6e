/*
 * A class with a private constructor and a static object created at class load; all of its methods
 * are native, so instances can only come from code inside the class, such as the static
 * a(Context).
 */
package com.bun.miitmdid.supplier.settings.config;

import android.content.Context;

public class ConfigStore {
    private static Object lock;

    static {
        // Created once by the static initializer, which runs before any static native method of
        // the class can be called, and no Java code here reassigns it.
        lock = new Object();
    }

    private ConfigStore() {
    }

    public static native String a(String name, String value);

    private static native void a(Context context, int type, String value);

    private native void b(int type, String value);

    static native String access$10500(String value);

    static native ConfigReader access$10700();

    static native Object access$10900();

    private static native void f();

    public native void a(int type, String value);

    public static native ConfigStore a(Context context);

    public native String a(String name);

    public static native void c();

    public native boolean a();

    public native String b();

    public native String b(String name);
}
