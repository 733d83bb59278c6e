/*
 * Holds an id, name and value, plus named string entries collected through addEntry.
 */
package common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DataItem {
    private String name;
    private String value;
    private String id;
    private Map<String, String> entries = new HashMap<>();

    public DataItem() {
    }

    public DataItem(String id, String name, String value) {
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

    public void addEntry(String name, String value) {
        // Null or empty names are skipped, and a repeated name overwrites its earlier value.
        if (name == null || TextUtils.isEmpty(name)) {
            return;
        }
        entries.put(name, value);
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the live map, so changes made by callers bypass the name check in addEntry.
     */
    public final Map<String, String> getEntries() {
        return entries;
    }
}
