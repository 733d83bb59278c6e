package core;

import java.util.HashMap;
import java.util.Map;

import support.BaseConfig;

/*
 * The beauty panel's (2.0 tabs) per-gear advanced settings:
 * the chosen item's name and each item's value by name. Only the members the tabs use.
 */
public class AdvancedConfig extends BaseConfig {
    public String preset = "";
    public Map<String, Integer> values = new HashMap<>();
}
