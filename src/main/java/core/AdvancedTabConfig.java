package core;

import support.BaseConfig;

/*
 * The beauty panel's (2.0 tabs) advanced tab settings type: the type only.
 */
public class AdvancedTabConfig extends BaseConfig {
}
