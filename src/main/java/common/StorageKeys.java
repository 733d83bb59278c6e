package common;

/** The key a storage directory is registered under: the MD5 of its path (KeyEncoder), so one path gives one key. */
public final class StorageKeys {
    public static String keyOf(String path) {
        return KeyEncoder.encode(path);
    }

    private StorageKeys() {
    }
}
