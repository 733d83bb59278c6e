package o;

import common.ClientParams;

/**
 * The device ids of the common request params (o/CommonParams: evid, msid, meid), encoded as the app's other
 * copy of those params encodes the same keys (common/ClientParams.reverseEncode: reversed, then hex).
 */
public final class DeviceIdEncryptor {
    private static final DeviceIdEncryptor INSTANCE = new DeviceIdEncryptor();

    public static DeviceIdEncryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String id) {
        return ClientParams.reverseEncode(id);
    }
}
