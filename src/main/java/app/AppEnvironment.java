package app;

/**
 * The server environment, set up before the atom parameters are first taken. The app only knows the release
 * environment (o/EnvConfig.isTestEnv() is false), so there is nothing to switch.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static void init() {
    }
}
