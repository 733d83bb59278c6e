package o;

/**
 * One saved position of PositionHistory: an id and its value, stored as "id:value".
 */
public class PositionEntry {
    public final String id;
    public final int value;

    public PositionEntry(String id, int value) {
        this.id = id;
        this.value = value;
    }
}
