package o;

/**
 * Writes one log line: the formatted text at an android.util.Log level, with the raw tag and message beside it.
 */
public interface LogWriter {
    void write(String text, int level, String tag, String message);
}
