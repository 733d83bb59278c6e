/*
 * Hands out one shared Gson wrapper whose toJson and fromJson turn any thrown exception into an
 * empty string or null. Because only a soft reference keeps it, the collector may clear it under
 * memory pressure, and the next getInstance then builds a fresh wrapper with a new Gson.
 */
package app;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;

public class GsonHolder {
    private static SoftReference<GsonHolder> instanceRef;
    private final Gson gson = new Gson();

    // Lazily created singleton, held only softly
    public static GsonHolder getInstance() {
        SoftReference<GsonHolder> softReference = instanceRef;
        GsonHolder holder = softReference == null ? null : softReference.get();
        if (holder == null) {
            synchronized (GsonHolder.class) {
                // Reads the reference again under the lock, so two threads that both saw it
                // cleared end up with a single new instance.
                SoftReference<GsonHolder> softReference2 = instanceRef;
                GsonHolder holder2 = softReference2 == null ? null : softReference2.get();
                if (holder2 == null) {
                    holder = new GsonHolder();
                    instanceRef = new SoftReference<>(holder);
                } else {
                    holder = holder2;
                }
            }
        }
        return holder;
    }

    private GsonHolder() {
    }

    public String toJson(Object obj) {
        try {
            return this.gson.toJson(obj);
        } catch (Exception unused) {
            return "";
        }
    }

    public <T> T fromJson(String str, Class<T> cls) {
        try {
            return this.gson.fromJson(str, cls);
        } catch (Exception unused) {
            return null;
        }
    }
}
