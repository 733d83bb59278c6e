package app;

import support.BaseConfig;

/*
 * Stand-in for the beauty SDK's saved beauty state type (app.BaseBeautyConfig; the SDK is in no registry): the
 * type only.
 */
public class BaseBeautyConfig extends BaseConfig {
}
