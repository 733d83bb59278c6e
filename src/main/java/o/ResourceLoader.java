/*
 * Resolves color state lists and drawables for a Context. On API 23 and above, color state lists
 * come straight from the framework. Below that, getColorStateList checks a per-Context cache, then
 * tries to inflate the resource as XML with the context's theme, caching any success, and finally
 * falls back to ContextCompat. The cache is a WeakHashMap keyed by Context, so a Context's entries
 * disappear once it is no longer strongly reachable. Each entry remembers the Configuration it was
 * built under, and a configuration change invalidates it on the next lookup. Every cache read and
 * write holds cacheLock.
 */
package o;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ResourceLoader {
    /**
     * One reusable TypedValue per thread, so isColorResource does not allocate on each call and
     * threads never overwrite each other's value.
     */
    private static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    /**
     * This is a variant of {@link Context#getColorStateList(int)} which can resolve framework
     * color resources and provide backwards compatible support for modern features such as theming.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        // VERSION_CODES.M is API 23, where Context resolves theme-aware color state lists itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList stateList = getCachedColorStateList(context, resId);
        if (stateList != null) {
            return stateList;
        }
        stateList = loadColorStateListFromXml(context, resId);
        if (stateList != null) {
            addColorStateListToCache(context, resId, stateList);
            return stateList;
        }
        // Reached when the resource is a plain color or its XML could not be inflated.
        return androidx.core.content.ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }

    private static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        // A plain color value such as #FF0000 has no XML to parse, so returning null sends the
        // caller to the fallback.
        if (isColorResource(context, resId)) {
            // Avoid trying to parse as XML if it's color resource
            return null;
        }

        final Resources resources = context.getResources();
        final XmlResourceParser parser = resources.getXml(resId);
        try {
            return androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // Runs on success and on failure, so the parser is released even when inflation
            // throws.
            parser.close();
        }
    }


    private static ColorStateList getCachedColorStateList(Context context,
                                                          int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    // The whole Configuration is compared. For example, rotating the device makes
                    // a stored entry stale, so it is removed and null is returned, which forces a
                    // reload.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        //The configuration changed, so wipe out this entry
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    private static void addColorStateListToCache(Context context, int resId,
                                                 ColorStateList colorStateList) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            // SparseArray.append behaves like put when resId is not above the existing keys, so a
            // repeated id replaces its old entry.
            entries.append(resId, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    private static boolean isColorResource(Context context, int id) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // resolveRefs is true, so an id that refers to another color still reports a color type.
        r.getValue(id, value, true);
        // The range covers every color literal form, from ARGB8 through RGB4.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static TypedValue getTypedValue() {
        TypedValue tv = tempValue.get();
        if (tv == null) {
            tv = new TypedValue();
            tempValue.set(tv);
        }
        return tv;
    }

    /**
     * Pairs a cached list with the Configuration it was loaded under.
     */
    static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList colorStateList,
                            Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }
}
