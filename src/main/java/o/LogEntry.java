package o;

/**
 * One line that LevelLogger writes: who wrote it (kind, tag, source) and at which level, and its message;
 * the prefix names the tag and the source.
 */
public class LogEntry {
    private final int kind;
    private final String tag;
    private final int level;
    private final String source;
    private String message;

    public LogEntry(int kind, String tag, int level, String source) {
        this.kind = kind;
        this.tag = tag;
        this.level = level;
        this.source = source;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getPrefix() {
        return "[" + tag + "][" + source + "] ";
    }
}
