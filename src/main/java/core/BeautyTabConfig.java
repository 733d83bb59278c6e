package core;

import support.BaseConfig;

/*
 * The beauty panel's (2.0 tabs) beauty tab settings:
 * the chosen gear's index.
 */
public class BeautyTabConfig extends BaseConfig {
    public int index;
}
