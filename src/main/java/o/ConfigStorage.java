/*
 * Stores several config objects as JSON strings in preferences through PreferenceHelper, one key
 * per object type. Each key ends in this instance's suffix, so instances with different suffixes
 * keep separate copies. Every getter reads the string with an empty default and returns a fresh
 * default object when nothing is stored or Gson yields null. Every saver serializes with the
 * shared Gson instance and overwrites the same key its getter reads. The two advanced getters and
 * savers also append num, giving each index its own slot.
 */
package o;

import android.content.Context;
import android.text.TextUtils;

import app.BeautyConfig;
import app.GsonHolder;
import core.AdvancedConfig;

public class ConfigStorage {
    /**
     * Appended to every key; for example, suffix "_front" turns "key-config-panel" into
     * "key-config-panel_front".
     */
    private final String suffix;
    private final Context context;

    public ConfigStorage(Context context, String suffix) {
        this.suffix = suffix;
        this.context = context;
    }

    /**
     * Never returns null for a missing or empty entry, but malformed JSON is not caught here, so
     * whatever Gson throws reaches the caller.
     */
    public PanelConfig getConfigPanel() {
        String cachedString = PreferenceHelper.getInstance(context)
                .getString(new StringBuilder().append("key-config-panel").append(suffix).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new PanelConfig();
        }
        PanelConfig nowConfigPanel = GsonHolder.getInstance().fromJson(cachedString, PanelConfig.class);
        // Gson can still yield null, for example for the stored JSON literal null, so a default
        // object is used again.
        if (nowConfigPanel == null) {
            return new PanelConfig();
        }
        return nowConfigPanel;
    }

    /**
     * A null configPanel is written as Gson's "null" text, which getConfigPanel turns back into a
     * default PanelConfig.
     */
    public void saveConfigPanel(PanelConfig configPanel) {
        String configPanelString = GsonHolder.getInstance().toJson(configPanel);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-panel").append(suffix).toString(), configPanelString);
    }

    /**
     * Uses a key separate from the level20 variant, so the two level configs never overwrite each
     * other.
     */
    public BeautyLevelConfig getBeautyLevel() {
        String cachedString = PreferenceHelper.getInstance(context)
                .getString(new StringBuilder().append("key-config-new-beauty-level").append(suffix).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new BeautyLevelConfig();
        }
        BeautyLevelConfig nowBeautyLevel = GsonHolder.getInstance().fromJson(cachedString, BeautyLevelConfig.class);
        if (nowBeautyLevel == null) {
            return new BeautyLevelConfig();
        }
        return nowBeautyLevel;
    }

    public void saveBeautyLevel(BeautyLevelConfig beautyLevel) {
        String beautyLevelString = GsonHolder.getInstance().toJson(beautyLevel);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-new-beauty-level").append(suffix).toString(), beautyLevelString);
    }

    /**
     * Same read-and-fallback steps as getBeautyLevel, under its own "level20" key.
     */
    public BeautyLevelConfig getBeautyLevel20() {
        String cachedString = PreferenceHelper.getInstance(context)
                .getString(new StringBuilder().append("key-config-new-beauty-level20").append(suffix).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new BeautyLevelConfig();
        }
        BeautyLevelConfig nowBeautyLevel = GsonHolder.getInstance().fromJson(cachedString, BeautyLevelConfig.class);
        if (nowBeautyLevel == null) {
            return new BeautyLevelConfig();
        }
        return nowBeautyLevel;
    }

    public void saveBeautyLevel20(BeautyLevelConfig beautyLevel) {
        String beautyLevelString = GsonHolder.getInstance().toJson(beautyLevel);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-new-beauty-level20").append(suffix).toString(), beautyLevelString);
    }

    /**
     * num follows the suffix with no separator; for example, suffix "_a" and num 3 give
     * "key-config-new-advanced_a3".
     */
    public AdvancedConfig getAdvanced(int num) {
        String cachedString = PreferenceHelper.getInstance(context).getString(new StringBuilder().append("key-config-new-advanced").append(suffix).append(num).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new AdvancedConfig();
        }
        AdvancedConfig nowList = GsonHolder.getInstance().fromJson(cachedString, AdvancedConfig.class);
        if (nowList == null) {
            return new AdvancedConfig();
        }
        return nowList;
    }

    /**
     * Must be given the same num as the matching getAdvanced call, or the value lands in another
     * slot.
     */
    public void saveAdvanced(AdvancedConfig list, int num) {
        String listString = GsonHolder.getInstance().toJson(list);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-new-advanced").append(suffix).append(num).toString(), listString);
    }

    /**
     * Same scheme as getAdvanced, but the key prefix carries "20", so the two sets of slots stay
     * apart.
     */
    public AdvancedConfig getAdvanced20(int num) {
        String cachedString = PreferenceHelper.getInstance(context).getString(new StringBuilder().append("key-config-new-advanced20").append(suffix).append(num).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new AdvancedConfig();
        }
        AdvancedConfig nowList = GsonHolder.getInstance().fromJson(cachedString, AdvancedConfig.class);
        if (nowList == null) {
            return new AdvancedConfig();
        }
        return nowList;
    }

    public void saveAdvanced20(AdvancedConfig list, int num) {
        String listString = GsonHolder.getInstance().toJson(list);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-new-advanced20").append(suffix).append(num).toString(), listString);
    }

    /**
     * Same read-and-fallback steps as the other getters, under "key-config-beauty" plus the
     * suffix.
     */
    public BeautyConfig getBeauty() {
        String cachedString = PreferenceHelper.getInstance(context)
                .getString(new StringBuilder().append("key-config-beauty").append(suffix).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new BeautyConfig();
        }
        BeautyConfig nowBeauty = GsonHolder.getInstance().fromJson(cachedString, BeautyConfig.class);
        if (nowBeauty == null) {
            return new BeautyConfig();
        }
        return nowBeauty;
    }

    public void saveBeauty(BeautyConfig beauty) {
        String beautyString = GsonHolder.getInstance().toJson(beauty);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-beauty").append(suffix).toString(), beautyString);
    }

    /**
     * Same read-and-fallback steps as the other getters, under "key-config-filter" plus the
     * suffix.
     */
    public FilterConfig getFilter() {
        String cachedString = PreferenceHelper.getInstance(context)
                .getString(new StringBuilder().append("key-config-filter").append(suffix).toString(), "");
        if (TextUtils.isEmpty(cachedString)) {
            return new FilterConfig();
        }
        FilterConfig filterInfoList = GsonHolder.getInstance().fromJson(cachedString, FilterConfig.class);
        if (filterInfoList == null) {
            return new FilterConfig();
        }
        return filterInfoList;
    }

    public void saveFilter(FilterConfig filterInfoList) {
        String filterInfoListString = GsonHolder.getInstance().toJson(filterInfoList);
        PreferenceHelper.getInstance(context).putString(new StringBuilder().append("key-config-filter").append(suffix).toString(), filterInfoListString);
    }
}
