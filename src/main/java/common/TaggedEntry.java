/*
 * A mutable holder of a name, a tag and a timestamp with plain getters and setters and no
 * synchronization. The timestamp starts at 0 and both strings start as null.
 */
package common;

public class TaggedEntry {
    private String name;
    private String tag;
    private long timestamp = 0;

    public String getTag() {
        return this.tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
