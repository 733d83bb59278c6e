package common;

/**
 * A named task whose work runs in the background (doWork) and is followed by onWorkDone (AlipayInstalledChecker
 * is one).
 */
public abstract class BackgroundTask {

    protected final String name;
    protected final TaskConfig config;

    public BackgroundTask(String name, TaskConfig config) {
        this.name = name;
        this.config = config;
    }

    public abstract void doWork();

    public abstract void onWorkDone();
}
