package app;

/**
 * The result that DeviceIdCache keeps once the ids have been obtained; its callers only store and fetch it.
 */
public final class ObtainedResult {
}
