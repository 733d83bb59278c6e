package support;

/*
 * Stand-in for the beauty SDK's tab settings type (support.TabConfig; the SDK is in no registry): the type only.
 */
public class TabConfig extends BaseConfig {
}
