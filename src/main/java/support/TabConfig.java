package support;

/*
 * The beauty panel's tab settings type: the type only.
 */
public class TabConfig extends BaseConfig {
}
