package o;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the project's own code (its callers also name it CloseUtils).
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes c if it is not null; an IOException from close is dropped. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
