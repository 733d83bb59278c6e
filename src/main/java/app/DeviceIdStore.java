/*
 * Holds four strings as plain mutable properties, each read and written only through its own
 * getter and setter pair.
 */
package app;

/**
 * The device-id values that DeviceIdProvider reads once and keeps in DeviceIdCache.
 */
public final class DeviceIdStore {
    /**
     * Every field starts null and stays null until its setter runs, so any getter can return null;
     * setters store whatever they are given, null or empty included.
     */
    private String serial;
    private String imei;
    private String marker;
    private String udid;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
