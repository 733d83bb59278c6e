package app;

/**
 * One package's entry in DeviceIdCache's shared map; its callers only store and fetch it.
 */
public final class CachedEntry {
}
