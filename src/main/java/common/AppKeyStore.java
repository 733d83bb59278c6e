/*
 * Singleton that saves an API key and a public key to preferences through PrefsUtils, using the
 * Context given on first use.
 */
package common;

import android.content.Context;

public class AppKeyStore
{
    private static volatile AppKeyStore instance;

    static {
        // Reads ViewPager's static state so that class is initialized first.
        boolean enabled = ViewPager.enabled;
    }

    
    private Context context;
    
    private AppKeyStore(final Context context) {
        this.context = context;
    }
    
    /**
     * Double-checked locking on the volatile instance. The context from the first call is kept and
     * any later one is ignored.
     */
    public static AppKeyStore getInstance(final Context context) {
        if (AppKeyStore.instance != null) {
            return AppKeyStore.instance;
        }
        synchronized (AppKeyStore.class) {
            if (AppKeyStore.instance == null) {
                AppKeyStore.instance = new AppKeyStore(context);
            }
            return AppKeyStore.instance;
        }
    }
    
    /**
     * The public key is always written, but the API key only when non-empty, so an empty apiKey
     * keeps any earlier stored value.
     */
    public final void setKeys(final String apiKey, final String publicKey) {
        PrefsUtils.putString(this.context, "public_key", publicKey);
        if (StringUtils.isNotEmpty(apiKey)) {
            PrefsUtils.putString(this.context, "api_key", apiKey);
        }
    }
}
