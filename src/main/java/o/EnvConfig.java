package o;

/**
 * Which server environment the app talks to: the release one, or the test one whose hosts the host
 * table keeps beside it (TestApp, TestH5, inkeServiceTest). Nothing in the app switches to the test
 * environment, so the release hosts are used.
 */
public final class EnvConfig {
    private EnvConfig() {
    }

    public static boolean isTestEnv() {
        return false;
    }
}
