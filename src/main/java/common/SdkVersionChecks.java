/*
 * Caches, once at class initialisation, whether the device's Build.VERSION.SDK_INT reaches each
 * API level from 8 to 25. Levels 8 through 23 each have a plain flag and an Alt flag computed by
 * the identical comparison, so either one can be read. Levels 24 and 25 have one flag each.
 * Because the fields are static final, their values never change while the process runs.
 */
package common;

import android.os.Build;

public class SdkVersionChecks
{
    /**
     * Paired fields, such as atLeastApi8 and atLeastApi8Alt, always hold the same value.
     */
    public static final boolean atLeastApi8;
    public static final boolean atLeastApi8Alt;
    public static final boolean atLeastApi9;
    public static final boolean atLeastApi9Alt;
    public static final boolean atLeastApi10;
    public static final boolean atLeastApi10Alt;
    public static final boolean atLeastApi11;
    public static final boolean atLeastApi11Alt;
    public static final boolean atLeastApi12;
    public static final boolean atLeastApi12Alt;
    public static final boolean atLeastApi13;
    public static final boolean atLeastApi13Alt;
    public static final boolean atLeastApi14;
    public static final boolean atLeastApi14Alt;
    public static final boolean atLeastApi15;
    public static final boolean atLeastApi15Alt;
    public static final boolean atLeastApi16;
    public static final boolean atLeastApi16Alt;
    public static final boolean atLeastApi17;
    public static final boolean atLeastApi17Alt;
    /**
     * Same comparison as the API 18 guard that AndroidMediaMuxer checks directly against SDK_INT.
     */
    public static final boolean atLeastApi18;
    public static final boolean atLeastApi18Alt;
    public static final boolean atLeastApi19;
    public static final boolean atLeastApi19Alt;
    public static final boolean atLeastApi20;
    public static final boolean atLeastApi20Alt;
    public static final boolean atLeastApi21;
    public static final boolean atLeastApi21Alt;
    public static final boolean atLeastApi22;
    public static final boolean atLeastApi22Alt;
    public static final boolean atLeastApi23;
    public static final boolean atLeastApi23Alt;
    /**
     * API 24 and 25 have no Alt twin.
     */
    public static final boolean atLeastApi24;
    public static final boolean atLeastApi25;
    
    static {
        atLeastApi8 = (Build.VERSION.SDK_INT >= 8);
        atLeastApi8Alt = (Build.VERSION.SDK_INT >= 8);
        atLeastApi9 = (Build.VERSION.SDK_INT >= 9);
        atLeastApi9Alt = (Build.VERSION.SDK_INT >= 9);
        atLeastApi10 = (Build.VERSION.SDK_INT >= 10);
        atLeastApi10Alt = (Build.VERSION.SDK_INT >= 10);
        atLeastApi11 = (Build.VERSION.SDK_INT >= 11);
        atLeastApi11Alt = (Build.VERSION.SDK_INT >= 11);
        atLeastApi12 = (Build.VERSION.SDK_INT >= 12);
        atLeastApi12Alt = (Build.VERSION.SDK_INT >= 12);
        atLeastApi13 = (Build.VERSION.SDK_INT >= 13);
        atLeastApi13Alt = (Build.VERSION.SDK_INT >= 13);
        atLeastApi14 = (Build.VERSION.SDK_INT >= 14);
        atLeastApi14Alt = (Build.VERSION.SDK_INT >= 14);
        atLeastApi15 = (Build.VERSION.SDK_INT >= 15);
        atLeastApi15Alt = (Build.VERSION.SDK_INT >= 15);
        atLeastApi16 = (Build.VERSION.SDK_INT >= 16);
        atLeastApi16Alt = (Build.VERSION.SDK_INT >= 16);
        atLeastApi17 = (Build.VERSION.SDK_INT >= 17);
        atLeastApi17Alt = (Build.VERSION.SDK_INT >= 17);
        atLeastApi18 = (Build.VERSION.SDK_INT >= 18);
        atLeastApi18Alt = (Build.VERSION.SDK_INT >= 18);
        atLeastApi19 = (Build.VERSION.SDK_INT >= 19);
        atLeastApi19Alt = (Build.VERSION.SDK_INT >= 19);
        atLeastApi20 = (Build.VERSION.SDK_INT >= 20);
        atLeastApi20Alt = (Build.VERSION.SDK_INT >= 20);
        atLeastApi21 = (Build.VERSION.SDK_INT >= 21);
        atLeastApi21Alt = (Build.VERSION.SDK_INT >= 21);
        atLeastApi22 = (Build.VERSION.SDK_INT >= 22);
        atLeastApi22Alt = (Build.VERSION.SDK_INT >= 22);
        atLeastApi23 = (Build.VERSION.SDK_INT >= 23);
        atLeastApi23Alt = (Build.VERSION.SDK_INT >= 23);
        atLeastApi24 = (Build.VERSION.SDK_INT >= 24);
        atLeastApi25 = (Build.VERSION.SDK_INT >= 25);
    }
}
