/*
 * Reads Build.BRAND once, when the class is first loaded, and turns it into fixed brand flags that
 * cannot change while the process runs.
 */
package common;

import android.os.Build;

/**
 * 判断手机品牌的工具类
 *
 */
public class BrandChecker {
    public static final boolean isOppo;
    public static final boolean isVivo;
    public static final boolean isHuawei;
    public static final boolean isHonor;
    public static final boolean isSamsung;
    public static final boolean isNubia;

    static {
        String brand = Build.BRAND.toUpperCase();
        isOppo = brand.equalsIgnoreCase("OPPO");
        isVivo = brand.equalsIgnoreCase("VIVO");
        isHuawei = brand.equalsIgnoreCase("HUAWEI");
        // This is a substring match, so any brand name containing HONOR counts, while the first
        // three flags need an exact match.
        isHonor = brand.contains("HONOR");
        isSamsung = brand.contains("SAMSUNG");
        isNubia = brand.contains("NUBIA");
    }
}
