/*
 * Gathers telephony, hardware, memory, serial and network details into static PhoneInfo fields,
 * and keeps a device id that persists across calls. collectPhoneInfo reads each value and replaces
 * missing ones with empty strings or unknown-value text; it catches Exception and Throwable around
 * its body, so a failed read is only printed. getDeviceId looks in shared preferences, then in a
 * phone.cache file in the package directory, and otherwise builds an id and stores it in both
 * places on the IO executor. isInvalidId decides at each step whether to fall back to the next
 * source.
 */
package o;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.network.Network;
import com.quavatro.meelivevideo.utilities.SDKToolkit;
import com.netease.LDNetDiagnoUtils.LDNetUtil;

import common.KeyEncoder;
import util.SharedPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class DeviceInfo {

    /** The shuzilm device id (smid), once ShuzilmManager has read one. */
    public static String smid = "";

    /**
     * Without an application context it returns at once and leaves every PhoneInfo field as it
     * was.
     */
    public static void collectPhoneInfo() {
        if (AppContext.get().getApplicationContext() == null) {
            return;
        }
        try {
            TelephonyManager telephonymanageby = (TelephonyManager) AppContext.get().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String number = null;
            String IMSI = null;
            String serial = null;
            String carrier = null;
            String carrierCode = "";
            String carrierKey = "";
            String countryIso = null;
            // Without READ_PHONE_STATE the telephony values stay null or empty and become the
            // empty or unknown defaults set below.
            if (PermissionGrants.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                // 任一步失败则跳过后续读取
                try {
                    number = telephonymanageby.getDeviceId();
                    try {
                        IMSI = telephonymanageby.getSubscriberId();
                        serial = telephonymanageby.getSimSerialNumber();
                        carrier = LDNetUtil.getMobileOperator(AppContext.get().getApplicationContext());

                        try {
                            countryIso = telephonymanageby.getNetworkCountryIso();
                            String operator = telephonymanageby.getNetworkOperator();
                            if (!TextUtils.isEmpty(operator)) {
                                // An operator string of exactly 3 characters clears both values.
                                // Longer strings keep their first three characters, e.g. "12345"
                                // gives carrierCode "123". carrierKey is filled from the remaining
                                // digits, e.g. "45".
                                if (operator.length() > 3) {
                                    carrierCode = operator.substring(0, 3);

                                    // A 4-character operator keeps its first three characters as
                                    // carrierCode but leaves carrierKey empty, so the network code
                                    // is later reported as unknown.
                                    if (operator.length() >= 5) {
                                        carrierKey = operator.substring(3);
                                    } else {
                                        carrierKey = "";
                                    }
                                } else {
                                    carrierKey = carrierCode = "";
                                }
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception ex) {
                }
            }
            // IMEI, IMSI and SIM serial fall back to empty strings, while carrier, country and the
            // two operator codes fall back to unknown-value text when null or empty.
            PhoneInfo.imei = number == null ? "" : number;
            PhoneInfo.imsi = IMSI == null ? "" : IMSI;
            PhoneInfo.simSerial = serial == null ? "" : serial;
            PhoneInfo.manufacturer = Build.MANUFACTURER;
            PhoneInfo.deviceId = getDeviceId();
            PhoneInfo.carrier = TextUtils.isEmpty(carrier) ? "未知运营商" : carrier;
            PhoneInfo.countryIso = TextUtils.isEmpty(countryIso) ? "未知CountryCode" : countryIso;
            PhoneInfo.mobileCountryCode = TextUtils.isEmpty(carrierCode) ? "未知mobilCountryCode" : carrierCode;
            PhoneInfo.mobileNetworkCode = TextUtils.isEmpty(carrierKey) ? "未知mobilNetCode" : carrierKey;
            PhoneInfo.encodedHardware = getEncodedHardwareString();
            PhoneInfo.hardware = getHardwareNameSafe();
            PhoneInfo.totalMemory = getTotalMemorySize();
            // getDeviceId is asked a second time only when isInvalidId rejects its first result.
            if (isInvalidId(PhoneInfo.deviceId)) {
                PhoneInfo.deviceId = getDeviceId();
            }

            // The line-1 number is read only with the permission and a SIM present; a thrown
            // error, a null result or the else branch all leave an empty string.
            if (PermissionGrants.isGranted(Manifest.permission.READ_PHONE_STATE) && TelephonyManager.SIM_STATE_ABSENT != telephonymanageby.getSimState()) {
                try {
                    PhoneInfo.phoneNumber = telephonymanageby.getLine1Number();
                    IKLog.d("get phone line1:>>" + PhoneInfo.phoneNumber);
                    PhoneInfo.phoneNumber = normalizePhoneNumber(PhoneInfo.phoneNumber);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (PhoneInfo.phoneNumber == null) {
                    PhoneInfo.phoneNumber = "";
                }
            } else {
                PhoneInfo.phoneNumber = "";
            }
            // stripCountryCode runs after normalizePhoneNumber, so it only sees the already
            // normalized value.
            stripCountryCode();

            PhoneInfo.model = Build.MANUFACTURER + Build.MODEL;
            PhoneInfo.serialNumber = readSerialNumber();
            PhoneInfo.networkType = Network.getNetworkType(AppContext
                    .get().getApplicationContext()); //网络类型

            // hasApplicationContext itself sets contextAvailable to true when a context exists;
            // this assignment then also stores false when none does.
            PhoneInfo.contextAvailable = hasApplicationContext();
            PhoneInfo.properties = PropertiesStore.getInstance().getProperties();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input gives an empty string, and values shorter than 11 characters are
     * returned unchanged. Longer ones lose every "+86" and "+", then, if still over 11 characters,
     * keep only their last 10; for example "+8613812345678" becomes "13812345678", which is 11
     * long and is kept whole.
     */
    private static String normalizePhoneNumber(String line1Number) {

        if (TextUtils.isEmpty(line1Number)) {
            return "";
        }
        if (line1Number.length() >= 11) {
            line1Number = line1Number.replace("+86", "").replace("+", "");


            if (line1Number.length() > 11) {
                line1Number = line1Number.substring(line1Number.length() - 10);
            }
        }
        return line1Number;
    }


    /**
     * Only a 14-character number starting with "+86" is changed, dropping that prefix to leave 11
     * characters; any other value is left as it is.
     */
    private static void stripCountryCode() {
        String phoneNumber = PhoneInfo.phoneNumber;
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        if (phoneNumber.length() == 14) {
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3);
                PhoneInfo.phoneNumber = phoneNumber;
                return;
            }
        }
    }

    private static boolean hasApplicationContext() {
        Context context = AppContext.get().getApplicationContext();
        if (context != null) {
            PhoneInfo.contextAvailable = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the stored id when isInvalidId accepts it; otherwise it builds, stores and returns a
     * new one.
     */
    public static String getDeviceId() {
        String devi = loadCachedDeviceId();
        if (isInvalidId(devi)) {
            devi = buildDeviceId();
        }
        return devi;
    }

    /**
     * Sources are tried in order, each only if the previous result fails isInvalidId: the IMEI,
     * then Build.SERIAL, then a long concatenation of identifiers and Build fields passed through
     * KeyEncoder.encode. If all of them fail, or an exception stops the attempt early, 16 random
     * letters are encoded instead, so a value is always produced and stored.
     */
    private static String buildDeviceId() {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                deviceId = readImei(tm);
            if (isInvalidId(deviceId)) {
                deviceId = Build.SERIAL;
            }
            if (isInvalidId(deviceId)) {
                StringBuilder sb = new StringBuilder();
                // readImei and getWifiMacAddress can return null, and StringBuilder.append(null)
                // adds the text "null", so missing values still add characters to the
                // concatenation.
                if (tm != null)
                    sb.append(readImei(tm));
                sb.append(Build.SERIAL);

                String android_id = Settings.Secure.getString(AppContext.get().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null ANDROID_ID is replaced by a single space so the concatenation keeps a
                // placeholder for it.
                sb.append(android_id != null ? android_id : " ");

                sb.append(Build.BOARD).append(Build.BRAND).append(Build.CPU_ABI).append(Build.DEVICE).append(Build.DISPLAY)
                        .append(Build.HOST).append(Build.ID).append(Build.MANUFACTURER).append(Build.MODEL).append(Build.PRODUCT)
                        .append(Build.TAGS).append(Build.TYPE).append(Build.USER).append(Build.FINGERPRINT).append(getWifiMacAddress());


                String temp = sb.toString();
                if (!isInvalidId(temp)) {
                    deviceId = KeyEncoder.encode(temp);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isInvalidId(deviceId)) {

            deviceId = KeyEncoder.encode(randomLetters(16));
        }
        // Storage runs asynchronously on the Io executor, so preferences hold the id only once
        // that task has run; a getDeviceId call made before then builds the id again.
        cacheDeviceId(deviceId);

        return deviceId;
    }

    /**
     * An id is invalid when it is null or empty, or when it equals, ignoring case, any entry of
     * the illegal_devi string array resource.
     */
    private static boolean isInvalidId(String deviceId) {

        if (TextUtils.isEmpty(deviceId)) {
            return true;
        } else if (TextUtils.isEmpty(deviceId)) {
            return true;
        }

        String[] invalidDeviceIds = AppContext.getResources().getStringArray(R.array.illegal_devi);
        for (String id : invalidDeviceIds) {
            if (deviceId.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The PHONE_DEVI preference is checked first; if isInvalidId rejects it, phone.cache is read
     * and, when non-empty, copied back into preferences. The file value is returned even if
     * isInvalidId would reject it, because getDeviceId checks the result again.
     */
    private static String loadCachedDeviceId() {

        String deviceId = SharedPrefs.getInstance().getString("PHONE_DEVI", "");

        if (isInvalidId(deviceId)) {
            deviceId = readCacheFile();
            if (!TextUtils.isEmpty(deviceId)) {
                SharedPrefs.getInstance().putString("PHONE_DEVI", deviceId);
                SharedPrefs.getInstance().apply();
            }
        }

        return deviceId;
    }


    /**
     * Writes the id to preferences, then replaces phone.cache in the package directory, creating
     * the directory if needed; any error is only printed.
     */
    private static void cacheDeviceId(final String deviceId) {

        RxExecutors.Io.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    SharedPrefs.getInstance().putString("PHONE_DEVI", deviceId);
                    SharedPrefs.getInstance().apply();
                    File file = new File(StoragePaths.getPackageDir(AppContext.get()).concat("phone.cache"));
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    // The file is written as UTF-8 to match readCacheFile, which decodes UTF-8, so
                    // the same text comes back.
                    FileOutputStream outStream = new FileOutputStream(new File(StoragePaths.getPackageDir(AppContext.get()).concat("phone.cache")));
                    OutputStreamWriter writer = new OutputStreamWriter(outStream, "UTF-8");
                    writer.write(deviceId);
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the whole file character by character as UTF-8; a missing or unreadable file gives
     * null, which isInvalidId treats as empty.
     */
    private static String readCacheFile() {

        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fin = new FileInputStream(new File(StoragePaths.getPackageDir(AppContext.get()).concat("phone.cache")));
            InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
            BufferedReader reader2 = new BufferedReader(reader);
            int ch = 0;
            while ((ch = reader2.read()) > -1) {
                sb.append((char) ch);
            }

            reader2.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception from getDeviceId, such as a SecurityException when the permission is missing,
     * becomes null.
     */
    private static String readImei(TelephonyManager tm) {
        try {
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Math.random() is below 1, so the index always falls in 0 to 25 and each of the count
     * characters is a lowercase letter.
     */
    private static String randomLetters(int count) {
        StringBuilder randomLetters = new StringBuilder();
        String tmp = "abcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < count; i++) {
            randomLetters.append(tmp.charAt((int) (Math.random() * 26)));
        }
        return randomLetters.toString();
    }

    /**
     * Returns the MAC in lowercase for the default locale, or null when the Wi-Fi service, the
     * connection info or the address is missing, or when a call throws.
     */
    private static String getWifiMacAddress() {
        try {
            WifiManager mng = (WifiManager) AppContext.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mng != null) {
                WifiInfo wifiInfo = mng.getConnectionInfo();
                if (wifiInfo != null) {
                    String mac = wifiInfo.getMacAddress();
                    if (mac != null) {
                        return mac.toLowerCase(Locale.getDefault());
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Takes the first line of /proc/meminfo, removes every non-digit and multiplies the kilobyte
     * figure by 1024; for example "MemTotal: 3887000 kB" gives 3980288000 bytes. The long literal
     * makes the product a long, so it does not overflow int. An IOException gives 0.
     */
    private static long getTotalMemorySize() {

        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
            String str2 = localBufferedReader.readLine();
            str2 = str2.substring(str2.indexOf("MemTotal:"));
            localBufferedReader.close();

            return Integer.parseInt(str2.replaceAll("\\D+", "")) * 1024l;
        } catch (IOException e) {
            e.printStackTrace();
        }

        IKLog.d("getTotalMemorySize: --" + 0);
        return 0;
    }

    /**
     * Tries Build.SERIAL when AppConfig.useBuildSerial is set, then the ro.serialno system
     * property read by reflection, then readCpuSerial; each later step runs only while the value
     * is still empty.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static String readSerialNumber() {
        String serialNumber = null;
        try {

            if (AppConfig.useBuildSerial) {
                try {
                    serialNumber = readBuildSerial();
                } catch (Exception ignored) {

                }
            }
            if (TextUtils.isEmpty(serialNumber)) {
                try {
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    // SystemProperties.get is static, so the object passed as the receiver to
                    // invoke is ignored.
                    serialNumber = (String) get.invoke(c, "ro.serialno");
                } catch (Exception ignored) {
                }
            }

            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = readCpuSerial();
            }

        } catch (Exception ignored) {
        }


        return serialNumber;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
    private static String readBuildSerial() {
        return Build.SERIAL;
    }

    /**
     * Scans at most 99 lines of /proc/cpuinfo for the first one containing "Serial" and returns
     * the trimmed text after its first colon; with no such line, or after an IOException, it
     * returns the fixed zero string. The finally block closes the reader and destroys the process
     * on every path.
     */
    private static String readCpuSerial() {
        Process process = null;
        LineNumberReader input = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            String str = "0000000000000000";
            for (int i = 1; i < 100; i++) {
                String line = input.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") > -1) {
                    // When the line has no colon, indexOf gives -1 and the substring starts at 0,
                    // so the whole line is returned trimmed.
                    str = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    return str;
                }
            }
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return "0000000000000000";
    }

    /**
     * 获取硬件名称 (将硬件型号中的空格换成下划线)
     */
    private static String getHardwareNameSafe() {
        String hardwareString = SDKToolkit.getHardwareString();
        if (TextUtils.isEmpty(hardwareString)) {
            return "";
        } else {
            return hardwareString.replaceAll(" ", "_");
        }
    }

    /**
     * 获取硬件名称 (空格换成下划线后做 UrlEncode)
     */
    private static String getEncodedHardwareString() {
        String hardwareString = SDKToolkit.getHardwareString();
        if (TextUtils.isEmpty(hardwareString)) {
            return "";
        } else {
            try {
                // URL-encoding runs after spaces become underscores, so no "+" comes from a space;
                // other reserved characters become percent escapes.
                return URLEncoder.encode(hardwareString.replaceAll(" ", "_"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
