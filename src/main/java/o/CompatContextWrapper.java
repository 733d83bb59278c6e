package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Context wrapper whose resources are served through a compatible {@link Resources} wrapper.
 * <p>
 * Wrappers are cached weakly, one per base context.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class CompatContextWrapper extends ContextWrapper {
    private static final Object LOCK = new Object();
    private static ArrayList<WeakReference<CompatContextWrapper>> wrappers;

    private final Resources resources;

    private final Resources.Theme theme;

    /**
     * Wraps the given context, reusing an existing wrapper for the same base context.
     *
     * @param context the base context to wrap
     * @return the wrapper, or the given context if it should not be wrapped
     */
    public static Context wrap(final Context context) {
        if (!shouldWrap(context)) {
            return context;
        }

        synchronized (LOCK) {
            if (wrappers == null) {
                wrappers = new ArrayList<>();
            } else {
                // Clean up any references that are no longer valid.
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    final WeakReference<CompatContextWrapper> wrapperRef = wrappers.get(i);
                    if (wrapperRef == null || wrapperRef.get() == null) {
                        wrappers.remove(i);
                    }
                }

                // Try to find an existing wrapper that we can use.
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    final WeakReference<CompatContextWrapper> wrapperRef = wrappers.get(i);
                    final CompatContextWrapper wrapper = wrapperRef != null
                            ? wrapperRef.get()
                            : null;
                            
                    if (wrapper != null && wrapper.getBaseContext() == context) {
                        return wrapper;
                    }
                }
            }

            // If we reach here, no valid wrapper exists. Need to create one.
            final CompatContextWrapper wrapper = new CompatContextWrapper(context);
            wrappers.add(new WeakReference<>(wrapper));

            return wrapper;
        }
    }

    /**
     * Determines whether the base context should be wrapped.
     *
     * @param context the base context to wrap
     * @return {@code true} if the context should be wrapped
     */
    private static boolean shouldWrap(final Context context) {
        if (context instanceof CompatContextWrapper) {
            // Already an instance of this class.
            return false;
        } else if (context.getResources() instanceof CompatResources) {
            // The resources are already wrapped.
            return false;
        } else if (context.getResources() instanceof ThemedCompatResources) {
            // The resources are already wrapped.
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !ThemedCompatResources.isEnabled()) {
            return false;
        }

        return true;
    }

    private CompatContextWrapper(final Context base) {
        super(base);

        if (ThemedCompatResources.isEnabled()) {
            resources = new ThemedCompatResources(this, base.getResources());
            theme = resources.newTheme();
            theme.setTo(base.getTheme());
        } else {
            resources = new CompatResources(this, base.getResources());
            theme = null;
        }
    }

    @Override
    public Resources.Theme getTheme() {
        return theme == null ? super.getTheme() : theme;
    }

    @Override
    public void setTheme(final int resId) {
        if (theme == null) {
            super.setTheme(resId);
        } else {
            theme.applyStyle(resId, true);
        }
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }
}
