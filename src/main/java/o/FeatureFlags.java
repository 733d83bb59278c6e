package o;

/**
 * Whether WXAccount runs its WeChat requests on the shared IO executor (true) or one after another on the
 * tasks' own serial executor (false, the default).
 */
public class FeatureFlags {
    public static volatile boolean enabled;
}
