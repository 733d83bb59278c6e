/*
 * An IdProvider whose methods are all native; because the constructor is private, instances can
 * only be made from code inside the class, such as the static native a(Context).
 */
package com.bun.miitmdid.core;

import android.content.Context;

import common.IdProvider;

import org.json.JSONObject;

public class IdManager implements IdProvider {
    public State state;

    public class State {
    }

    private IdManager() {
        this.state = new State();
    }

    public native String a();

    public static native IdManager a(Context context);

    private static native boolean a(IdManager manager, JSONObject object);

    private static native boolean b(IdManager manager, JSONObject object);

    private static native boolean c(IdManager manager, JSONObject object);
}
