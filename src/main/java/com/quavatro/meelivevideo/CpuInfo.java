package com.quavatro.meelivevideo;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * What the video engine needs to know of the CPU: whether it has NEON (SIMD), which the native
 * libraries are built for. arm64 always has it (as "asimd"); an older ARM CPU lists "neon" among
 * the features in /proc/cpuinfo.
 */
public final class CpuInfo {

    private static final CpuInfo INSTANCE = new CpuInfo();

    private Boolean neon;

    private CpuInfo() {
    }

    public static CpuInfo getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isSupportNEON() {
        if (neon == null) {
            neon = Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a") || cpuFeaturesHaveNeon();
        }
        return neon;
    }

    private static boolean cpuFeaturesHaveNeon() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("features") && (lower.contains(" neon") || lower.contains(" asimd"))) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
