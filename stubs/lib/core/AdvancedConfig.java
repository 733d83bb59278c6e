package core;

import java.util.HashMap;
import java.util.Map;

import support.BaseConfig;

/*
 * Stand-in for the beauty SDK 2.0's per-gear advanced settings (core.AdvancedConfig; the SDK is in no registry):
 * the chosen item's name and each item's value by name. Only the members the tabs use.
 */
public class AdvancedConfig extends BaseConfig {
    public String preset = "";
    public Map<String, Integer> values = new HashMap<>();
}
