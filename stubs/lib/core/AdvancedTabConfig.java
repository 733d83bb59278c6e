package core;

import support.BaseConfig;

/*
 * Stand-in for the beauty SDK 2.0's advanced tab settings type (core.AdvancedTabConfig; the SDK is in no
 * registry): the type only.
 */
public class AdvancedTabConfig extends BaseConfig {
}
