package o;

import android.text.TextUtils;

/**
 * The device ids of the common request params (o/CommonParams: evid, msid, meid), encoded as the app's other
 * copy of those params (common/ClientParams.reverseEncode) encodes the same keys: reversed, then hex.
 */
public final class DeviceIdEncryptor {
    private static final DeviceIdEncryptor INSTANCE = new DeviceIdEncryptor();

    public static DeviceIdEncryptor getInstance() {
        return INSTANCE;
    }

    public String encrypt(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return HexEncoder.encode(new StringBuilder(id).reverse().toString().getBytes());
    }
}
