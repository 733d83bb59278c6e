/*
 * Read-only holder of a key, a label and a value, each exposed through a getter.
 */
package o;

public class KeyValueLabel {
    private String value;
    private String label;
    private String key;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
