/*
 * Picks one tagged device identifier. Subclasses supply raw values through the abstract getters,
 * and resolveDeviceId tries the UDID, then the IMEI, then the serial. After that it falls back to
 * per-flag lookups, which read values through DeviceInfoReader and memoise them in the shared
 * DeviceIdStore. Whether a marker value can be read decides whether a serial is returned as is or
 * turned into a UDID, and which fallback order is used.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.c.b;

public abstract class DeviceIdProvider {
    public abstract String getImei();

    public abstract String deriveUdid(String str);

    public abstract String getSerial();

    public abstract String getUdid();

    public abstract int getIdFlags();

    /**
     * Example: with an empty UDID and IMEI, serial "X" and no marker, the result is a UDID derived
     * from "X".
     */
    public DeviceIdentifier resolveDeviceId(Context context) {
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceIdentifier(b.UDID, udid);
        }
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            return new DeviceIdentifier(b.IMEI, imei);
        }
        // The marker is read only after both UDID and IMEI have come back empty.
        boolean hasCachedFirst = hasCachedFirst();
        String num = getSerial();
        if (!TextUtils.isEmpty(num)) {
            return hasCachedFirst ? new DeviceIdentifier(b.SN, num) : new DeviceIdentifier(b.UDID, deriveUdid(num));
        } else {
            return hasCachedFirst ? lookupIdsFallback(getIdFlags(), context) : lookupIds(getIdFlags(), context);
        }
    }

    private String snFor(Context context) {
        DeviceIdStore store = DeviceIdCache.getInstance().getStore();
        // A value is read only when the store is empty, so an empty read is retried on every later
        // call.
        if (TextUtils.isEmpty(store.getSerial())) {
            store.setSerial(DeviceInfoReader.readSerial(context));
        }
        return store.getSerial();
    }

    private String imeiFor(Context context) {
        DeviceIdStore store = DeviceIdCache.getInstance().getStore();
        if (TextUtils.isEmpty(store.getImei())) {
            store.setImei(DeviceInfoReader.readImei(context));
        }
        return store.getImei();
    }

    private boolean hasCachedFirst() {
        DeviceIdStore store = DeviceIdCache.getInstance().getStore();
        if (TextUtils.isEmpty(store.getMarker())) {
            store.setMarker(DeviceInfoReader.readMarker());
        }
        return !TextUtils.isEmpty(store.getMarker());
    }

    private String cachedUdid() {
        DeviceIdStore store = DeviceIdCache.getInstance().getStore();
        if (TextUtils.isEmpty(store.getUdid())) {
            store.setUdid(DeviceInfoReader.readUdid());
        }
        return store.getUdid();
    }

    /**
     * Bits 4 and 1 together derive a UDID from the serial, even an empty one. Bit 1 alone returns
     * a non-empty serial, and bit 2 returns the IMEI. For example, flags 3 with an empty serial
     * yields the IMEI, and flags 0 yields an EMPTY tag with "".
     */
    private DeviceIdentifier lookupIds(int flags, Context context) {
        String str = "";
        if ((flags & 4) != 0 && (flags & 1) != 0) {
            return new DeviceIdentifier(b.UDID, deriveUdid(snFor(context)));
        } else if ((flags & 1) != 0) {
            str = snFor(context);
            if (!TextUtils.isEmpty(str)) {
                return new DeviceIdentifier(b.SN, str);
            }
        }
        if ((flags & 2) != 0) {
            return new DeviceIdentifier(b.IMEI, imeiFor(context));
        }
        return new DeviceIdentifier(b.EMPTY, str);
    }

    /**
     * Any non-zero flags first try the cached UDID, then bit 2 tries the IMEI, then bit 1 returns
     * the serial even if it is empty.
     */
    private DeviceIdentifier lookupIdsFallback(int flags, Context context) {
        String str = "";
        if (flags != 0) {
            str = cachedUdid();
            if (!TextUtils.isEmpty(str)) {
                return new DeviceIdentifier(b.UDID, str);
            }
        }
        if ((flags & 2) != 0) {
            str = imeiFor(context);
            if (!TextUtils.isEmpty(str)) {
                return new DeviceIdentifier(b.IMEI, str);
            }
        }
        if ((flags & 1) != 0) {
            return new DeviceIdentifier(b.SN, snFor(context));
        }
        return new DeviceIdentifier(b.EMPTY, str);
    }
}
