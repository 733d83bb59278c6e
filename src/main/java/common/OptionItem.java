/*
 * Holds an id, name and value set only by the constructor; the no-argument form leaves all three
 * null.
 */
package common;

public class OptionItem {
    private String name;
    private String value;
    private String id;

    public OptionItem() {
    }

    public OptionItem(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

}
