/*
 * Looks up app resources by name at run time, through Resources.getIdentifier in the package
 * captured by init. init must run first, because the other methods use the static context and
 * throw NullPointerException while it is unset.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ResourceHelper {
    private static Context context;
    private static String packageName;
    
    public static Context getContext() {
        return ResourceHelper.context;
    }
    
    /**
     * Stores the context and its package name statically; a later call replaces both.
     */
    public static void init(final Context context) {
        ResourceHelper.context = context;
        ResourceHelper.packageName = context.getPackageName();
    }
    
    /**
     * Each of the id lookups returns 0 when no resource of that name and type exists.
     */
    public static int getLayoutId(final String name) {
        return ResourceHelper.context.getResources().getIdentifier(name, "layout", ResourceHelper.packageName);
    }
    
    public static int getViewId(final String name) {
        return ResourceHelper.context.getResources().getIdentifier(name, "id", ResourceHelper.packageName);
    }
    
    public static int getDrawableId(final String name) {
        return ResourceHelper.context.getResources().getIdentifier(name, "drawable", ResourceHelper.packageName);
    }
    
    public static int getStringId(final String name) {
        return ResourceHelper.context.getResources().getIdentifier(name, "string", ResourceHelper.packageName);
    }
    
    /**
     * An unknown name gives id 0, for which Resources.getString throws
     * Resources.NotFoundException.
     */
    public static String getString(final String name) {
        final String string = ResourceHelper.context.getResources().getString(getStringId(name));
        if (string != null) {
            return string;
        }
        return "";
    }
    
    /**
     * Formats like String.format, e.g. a string "%1$d items" with argument 3 gives "3 items".
     */
    public static String getString(final String name, final Object... formatArgs) {
        final String string = ResourceHelper.context.getResources().getString(getStringId(name), formatArgs);
        if (string != null) {
            return string;
        }
        return "";
    }
    
    public static Drawable getDrawable(final String name) {
        return ResourceHelper.context.getResources().getDrawable(getDrawableId(name));
    }
}
