package support;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the beauty SDK's per-gear advanced settings (support.AdvancedConfig; the SDK is in no registry):
 * the selected item's name and each item's value by name. Only the members the tabs use.
 */
public class AdvancedConfig extends BaseConfig {
    public String selected = "";
    public Map<String, Integer> values = new HashMap<>();
}
