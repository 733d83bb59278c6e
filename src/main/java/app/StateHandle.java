/*
 * Keeps a string-keyed map of values that can be saved and restored. The saver, once registered
 * with a SavedStateRegistry, writes the map as two parallel lists under "keys" and "values".
 * restore rebuilds a handle from a default Bundle and that saved Bundle, and saved entries replace
 * defaults with the same key.
 */
package app;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.savedstate.SavedStateRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StateHandle {
    /**
     * Size and SizeF exist only from API 21, so older devices get Integer.TYPE in those two slots.
     */
    private static final Class[] SUPPORTED_TYPES = new Class[]{Boolean.TYPE, boolean[].class, Double.TYPE, double[].class, Integer.TYPE, int[].class, Long.TYPE, long[].class, String.class, String[].class, Binder.class, Bundle.class, Byte.TYPE, byte[].class, Character.TYPE, char[].class, CharSequence.class, CharSequence[].class, ArrayList.class, Float.TYPE, float[].class, Parcelable.class, Parcelable[].class, Serializable.class, Short.TYPE, short[].class, SparseArray.class, Build.VERSION.SDK_INT >= 21 ? Size.class : Integer.TYPE, Build.VERSION.SDK_INT >= 21 ? SizeF.class : Integer.TYPE};
    private final Map<String, Object> pending = new HashMap();
    private final SavedStateRegistry.SavedStateProvider saver = new SavedStateRegistry.SavedStateProvider() {
        @Override
        public Bundle saveState() {
            // Keys and values are collected in one pass over the same key set, so index i of both
            // lists describes the same entry.
            Set<String> keys = StateHandle.this.values.keySet();
            ArrayList keyList = new ArrayList(keys.size());
            ArrayList valueList = new ArrayList(keyList.size());
            for (String key : keys) {
                keyList.add(key);
                valueList.add(StateHandle.this.values.get(key));
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("keys", keyList);
            bundle.putParcelableArrayList("values", valueList);
            return bundle;
        }
    };
    final Map<String, Object> values;

    public StateHandle() {
        this.values = new HashMap();
    }

    public StateHandle(Map<String, Object> initialState) {
        // Copied into a new HashMap, so later changes to the caller's map are not seen here.
        this.values = new HashMap(initialState);
    }

    /**
     * Example: state {a=1} with saved keys [a, b] and values [2, 3] gives {a=2, b=3}. Both
     * arguments null give an empty handle.
     */
    public static StateHandle restore(Bundle bundleOverride, Bundle state) {
        if (bundleOverride == null && state == null) {
            return new StateHandle();
        }
        Map<String, Object> values = new HashMap();
        if (state != null) {
            for (String key : state.keySet()) {
                values.put(key, state.get(key));
            }
        }
        if (bundleOverride == null) {
            return new StateHandle(values);
        }
        ArrayList keys = bundleOverride.getParcelableArrayList("keys");
        ArrayList values2 = bundleOverride.getParcelableArrayList("values");
        // Missing lists or lists of unequal length cannot be paired, so they raise
        // IllegalStateException rather than restoring a partial map.
        if (keys != null && values2 != null && keys.size() == values2.size()) {
            for (int i = 0; i < keys.size(); i++) {
                values.put((String) keys.get(i), values2.get(i));
            }
            return new StateHandle(values);
        }
        throw new IllegalStateException("Invalid bundle passed as restored state");
    }

    public SavedStateRegistry.SavedStateProvider getSaver() {
        return this.saver;
    }
}
