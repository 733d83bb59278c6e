package support;

/** Base of a beauty tab's settings; each tab makes its own kind (BaseTab.createConfig). */
public abstract class BaseConfig {
}
