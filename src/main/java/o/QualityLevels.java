package o;

/**
 * The text of a network quality level, as NetQualityReport shows its levels: the level's number.
 */
public final class QualityLevels {
    private QualityLevels() {
    }

    public static String nameOf(int level) {
        return String.valueOf(level);
    }
}
