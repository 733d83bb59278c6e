package support;

/** Whether web views may fall back to a software layer on devices that need it. */
public class LayerConfig {
    public static boolean hardwareEnabled = true;
}
