package core;

import java.util.HashMap;
import java.util.Map;

/*
 * The beauty panel's (2.0 tabs) settings presenter: it keeps
 * the current tab settings, each gear's advanced settings and the first tab's state in memory. Only the members the tabs use.
 */
public class BeautyPresenter {
    private BeautyTabConfig current = new BeautyTabConfig();
    private final Map<Integer, AdvancedConfig> configs = new HashMap<>();
    private app.BaseBeautyConfig state;

    public BeautyTabConfig getCurrent() {
        return current;
    }

    public void setCurrent(BeautyTabConfig config) {
        if (config != null) {
            current = config;
        }
    }

    /** The advanced settings kept for gear [index]; a fresh one the first time. */
    public AdvancedConfig configAt(int index) {
        AdvancedConfig config = configs.get(index);
        if (config == null) {
            config = new AdvancedConfig();
            configs.put(index, config);
        }
        return config;
    }

    public void updateConfig(AdvancedConfig config, int index) {
        configs.put(index, config);
    }

    /** The first beauty tab's saved state; null until one is applied. */
    public app.BaseBeautyConfig getState() {
        return state;
    }

    public void applyState(app.BeautyConfig config) {
        state = config;
    }
}
