/*
 * Static fields that any code may assign, each with a starting value until it is written.
 */
package o;

import com.quavatro.ingkee.base.utils.android.Networks;

import java.util.Properties;

/**
 * What DeviceInfo read about the phone: identifiers, carrier, hardware, memory, network and properties.
 */
public final class PhoneInfo {
    /**
     * The string fields start empty, not null, so they can be read before anything is recorded.
     */
    public static String imei = "";
    public static String imsi = "";
    public static String simSerial = "";
    public static String manufacturer = "";
    public static String deviceId = "";
    public static String carrier = "";
    public static String countryIso = "";
    public static String mobileCountryCode = "";
    public static String mobileNetworkCode = "";
    public static String encodedHardware = "";
    public static String hardware = "";
    /**
     * Stays 0 until written.
     */
    public static long totalMemory;
    public static String phoneNumber = "";
    public static String model = "";
    public static String serialNumber = "";
    /**
     * Starts as UNKNOWN rather than null.
     */
    public static Networks.NetworkType networkType = Networks.NetworkType.UNKNOWN;
    /**
     * False until set.
     */
    public static boolean contextAvailable;
    /**
     * Unlike the string fields, this starts null, so readers must check it.
     */
    public static Properties properties;

    private PhoneInfo() {
    }
}
