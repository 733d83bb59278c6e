package common;

public class SdkConfig implements OperatorSdk {
    /**
     * Public, mutable statics: any caller can change these at runtime.
     */
    public static int sdkVersion = 36;
    public static String operator = "CUCC";
    public static String factoryName = "SDKFactory";
    public static String apiKeyName = "com.cucc.sdk.api_key";
    public static String versionName = "安卓3.9.1.3开放版K200113";
    /** Whether the SDK was configured (common/SdkDefaults then takes its product codes from SDKManager); never here. */
    public static boolean configured;

    /**
     * Wall-clock milliseconds taken when each instance is constructed.
     */
    long startTime = System.currentTimeMillis();
}
