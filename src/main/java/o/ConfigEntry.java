/*
 * Holds a name, a value and an extra string. There are no setters, so the no-argument constructor
 * leaves all three null.
 */
package o;

public class ConfigEntry {
    private String name;
    private String value;
    private String extra;

    public ConfigEntry() {
    }

    public ConfigEntry(String name, String value, String extra) {
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    public String getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public String getExtra() {
        return this.extra;
    }
}
