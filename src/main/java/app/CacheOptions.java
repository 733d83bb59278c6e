package app;

/**
 * The options that DeviceIdCache hands out; its callers only fetch them.
 */
public final class CacheOptions {
}
