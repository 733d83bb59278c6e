package support;

import java.util.HashMap;
import java.util.Map;

/*
 * The beauty panel's per-gear advanced settings:
 * the selected item's name and each item's value by name. Only the members the tabs use.
 */
public class AdvancedConfig extends BaseConfig {
    public String selected = "";
    public Map<String, Integer> values = new HashMap<>();
}
