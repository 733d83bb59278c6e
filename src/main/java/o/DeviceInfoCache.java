package o;

/**
 * The cached device info that requests carry: ShuzilmManager resets it when a new smid is stored, so the
 * next read takes the new one. The device params that would hold it (o/CommonParams.java) are out of the
 * build, so there is nothing cached to drop yet.
 */
public class DeviceInfoCache {
    private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

    public static DeviceInfoCache getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
