package core;

import support.BaseConfig;

/*
 * Stand-in for the beauty SDK 2.0's beauty tab settings (core.BeautyTabConfig; the SDK is in no registry):
 * the chosen gear's index.
 */
public class BeautyTabConfig extends BaseConfig {
    public int index;
}
