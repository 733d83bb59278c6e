package app;

import com.huawei.hianalytics.c.b;

/**
 * A device identifier that DeviceIdProvider picked, with the kind it is.
 */
public final class DeviceIdentifier {
    private final b type;
    private final String value;

    public DeviceIdentifier(b type, String value) {
        this.type = type;
        this.value = value;
    }
}
