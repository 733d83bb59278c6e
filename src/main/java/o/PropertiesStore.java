package o;

import java.util.Properties;

/**
 * The properties of the running system (os.version, java.vm.version, ...), as DeviceInfo records them.
 */
public final class PropertiesStore {
    private static final PropertiesStore INSTANCE = new PropertiesStore();

    public static PropertiesStore getInstance() {
        return INSTANCE;
    }

    private PropertiesStore() {
    }

    public Properties getProperties() {
        Properties copy = new Properties();
        copy.putAll(System.getProperties());
        return copy;
    }
}
