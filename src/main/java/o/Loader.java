package o;

import java.io.File;

/**
 * A load that reports to a callback (o/BackgroundLoader runs one on its executor and posts the callback's
 * calls to the main thread).
 */
public interface Loader {
    void cancel();

    void load(Callback callback, Options options);

    /** What a load reports: its status, and each file it produced. */
    interface Callback {
        void onStatus(int status, Options options);

        void onFile(int status, int progress, int total, File file);
    }

    /** The options a load is started with, handed back with each status. */
    class Options {
    }
}
