package support;

import android.content.Context;

/** The beauty settings kept in a preferences file (BeautyManager opens "common"; BaseTab.prefs holds it). */
public class PrefsHelper {

    public PrefsHelper(Context context, String name) {
    }

    private final State state = new State();
    private final java.util.Map<Integer, AdvancedConfig> tabConfigs = new java.util.HashMap<>();

    /** The saved gear (0 until a gear is applied). */
    public State getState() {
        return state;
    }

    /** The advanced settings kept for [gear]; a fresh one the first time. */
    public AdvancedConfig getTabConfig(int gear) {
        AdvancedConfig config = tabConfigs.get(gear);
        if (config == null) {
            config = new AdvancedConfig();
            tabConfigs.put(gear, config);
        }
        return config;
    }

    /** Keeps [config] as [gear]'s settings and makes [gear] the saved one. */
    public void apply(AdvancedConfig config, int gear) {
        tabConfigs.put(gear, config);
        state.gear = gear;
    }

    public static class State {
        public int gear;
    }
}
