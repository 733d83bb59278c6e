/*
 * Filters log calls by an enabled flag and a minimum level of 4. For calls that pass, it builds a
 * LogEntry and writes its prefix plus message through one logger shared by all instances.
 */
package o;

public class LevelLogger {
    private static LogWriter logger = AndroidLogger.getInstance();
    private boolean enabled = false;
    private int minLevel = 4;
    private String tag;

    private LogEntry createEntry(int level, String source, String message) {
        LogEntry entry = new LogEntry(7, this.tag, level, source);
        entry.setMessage(message);
        return entry;
    }

    public boolean isLoggable(int level) {
        // Both conditions must hold; while enabled is false, nothing is written.
        return this.enabled && level >= this.minLevel;
    }

    public void log(int level, String source, String message) {
        if (isLoggable(level)) {
            LogEntry entry = createEntry(level, source, message);
            logger.write(entry.getPrefix() + entry.getMessage(), level, source, message);
        }
    }
}
