package common;

import java.util.HashMap;
import java.util.Map;

/** Entries by name, as ClassRegistry puts and gets them. */
public final class NameRegistry {

    private static final Map<String, Object> entries = new HashMap<>();

    private NameRegistry() {
    }

    public static void put(String name, Object value) {
        entries.put(name, value);
    }

    public static Object get(String name) {
        return entries.get(name);
    }
}
