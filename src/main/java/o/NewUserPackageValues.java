/*
 * Process-wide mutable static state with no instances. Strings start empty, freeMsgCount starts at
 * 6, and only packageBean and freeMsgCount are volatile for cross-thread reads.
 */
package o;

public final class NewUserPackageValues {

    public static String numValue = "";
    public static String urlValue = "";

    public static String newUserPackageBean = "";
    public static String qualifications = "";
    public static String remainingTime = "";
    public static String redEnvelopeBean = "";

    public static String firstValue = "";
    public static String startTime = "";
    public static String lotteryBean = "";

    public static boolean obtained = false;

    public static volatile boolean packageBean = false;
    public static String newUserPackageBeanPackage = "";

      public static String freeVideoCount = "";
      public static String freeAudioCount = "";
      public static String jumpUrl = "";
     public static volatile int freeMsgCount = 6;
    /**
     * Defaults to 0 until assigned.
     */
    public static long lotteryCheckTimestamp;

    public static String qualificationsText="";
    public static String urlText="";

}
