/*
 * Keeps a Context for its one native method, a(int, String), which returns a String.
 */
package com.bun.miitmdid.supplier.settings.config;

import android.content.Context;

public class ConfigReader {
    private Context context;

    public ConfigReader(Context context) {
        this.context = context;
    }

    public native String a(int type, String name);
}
