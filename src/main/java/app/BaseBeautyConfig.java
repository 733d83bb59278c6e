package app;

import support.BaseConfig;

/*
 * The beauty panel's saved beauty state type: the
 * type only.
 */
public class BaseBeautyConfig extends BaseConfig {
}
