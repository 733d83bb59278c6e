/*
 * Loads the SDK's native libraries once per process, either by name from the app's library path or
 * by absolute path from a scanned directory tree. Also offers a lazily created singleton and a
 * NEON capability check. All loaders lock on VideoEngine.class, and both bulk loaders share
 * isLibsLoaded, so once either succeeds later bulk calls do nothing. Libraries load in list order,
 * so one that links against another must come after it.
 */
package com.quavatro.meelivevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quavatro.meelivevideo.utilities.SDKToolkit.INKELOGE;

public class VideoEngine {

    private static final String TAG = "VideoEngine";

    /**
     * Created on first getInst call and then returned for the rest of the process.
     */
    private static VideoEngine s_Inst = null;
    /**
     * Shared by both bulk loaders; loadLibrary for a single path neither reads nor sets it.
     */
    private static boolean isLibsLoaded;

    public static VideoEngine getInst() {
        synchronized (VideoEngine.class) {
            if (s_Inst == null) {
                s_Inst = new VideoEngine();
            }
            return s_Inst;
        }
    }

    /**
     * 是否是兼容的硬件
     */
    public static boolean isCompatibleDevice() {
        // True only when the CPU reports NEON support.
        return CpuInfo.getInstance().isSupportNEON();
    }

    /**
     * 加载sdk相关的native库
     */
    public static void loadLibraries() {
        synchronized (VideoEngine.class) {
            if (!isLibsLoaded) {
                isLibsLoaded = true;

                // Names without the lib prefix and .so suffix, resolved from the app's native
                // library directory. A failure throws UnsatisfiedLinkError out of this method.
                System.loadLibrary("c++_shared");
                System.loadLibrary("soundtouch");
                System.loadLibrary("CommonSDKModule");
                System.loadLibrary("elevoc_single_rn");
                System.loadLibrary("yuv");
                System.loadLibrary("cache");
                System.loadLibrary("NeptuneEG");
                System.loadLibrary("fdk-aac");
                System.loadLibrary("ijkffmpeg");
                System.loadLibrary("Kronos");
                System.loadLibrary("InkeNetInspector");
                System.loadLibrary("NetworkLinkPreference");
                System.loadLibrary("openh264");
                System.loadLibrary("mp4v2");
                System.loadLibrary("ikquic");
                System.loadLibrary("ijksdl");
                System.loadLibrary("ijkplayer");
                System.loadLibrary("MediaSdk");
            }
        }
    }

    /**
     * Flattens the tree under directory into file name to absolute path, recursing into
     * subdirectories. On a duplicate name the later file overwrites the earlier one after a log
     * line. A null listing, for a non-directory or an I/O error, adds nothing.
     */
    private static void getFilePath(Map<String, String> map, File directory){
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                if (map.containsKey(file.getName())) {
                    INKELOGE(TAG, String.format("%s have the same name in different directory.", file.getName()));
                }
                map.put(file.getName(), file.getAbsolutePath());
            }else if (file.isDirectory()) {
                getFilePath(map, file);
            }
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadLibrary(String libPath) {
        synchronized (VideoEngine.class) {
            INKELOGE("dev","loadLibrary libPath="+libPath);
            if (TextUtils.isEmpty(libPath)) {
                INKELOGE("dev","libPath is null!");
                return false;
            }

            File file = new File(libPath);
            if (!file.isFile() || !file.exists()) {
                INKELOGE("dev","libFile not exists or is not a file.");
                return false;
            }

            try {
                System.load(libPath);
            } catch (Exception | UnsatisfiedLinkError e) {
                INKELOGE("dev", "load library fail e:" + e.toString());
                return false;
            }

            return true;
        }
    }

    /**
     * Returns true at once if libraries are already loaded, without touching the directory.
     * Otherwise every listed file must exist somewhere under directoryPath, and the first missing
     * or failing one returns false with the flag still unset.
     */
    public static boolean loadLibraries(Context context, String directoryPath) {
        synchronized (VideoEngine.class) {
            if (!isLibsLoaded) {
                File file = new File(directoryPath);
                if (file.isFile() || !file.exists()) {
                    INKELOGE(TAG, "directoryPath not exists or is a file.");
                    return false;
                }

                Map<String, String> map = new HashMap<String, String>();
                getFilePath(map, file);

                if (map.size() == 0) {
                    INKELOGE(TAG, "map is null.");
                    return false;
                }

                // Matched against bare file names found anywhere in the tree, so subdirectory
                // layout does not matter.
                List<String> libNames = new ArrayList<String>() {{
                    add("libc++_shared.so");
                    add("libsoundtouch.so");
                    add("libCommonSDKModule.so");
                    add("libyuv.so");
                    add("libcache.so");
                    add("libfdk-aac.so");
                    add("libijkffmpeg.so");
                    add("libKronos.so");
                    add("libNetworkLinkPreference.so");
                    add("libopenh264.so");
                    add("libzegoliveroom.so");
                    add("libijksdl.so");
                    add("libijkplayer.so");
                    add("libMediaSdk.so");
                }};

                for (String libName : libNames) {
                    if (map.containsKey(libName)) {
                        try {
                            System.load(map.get(libName));
                        }
                        catch (Throwable e) {
                            INKELOGE(TAG, String.format("load %s failed.", libName));
                            e.printStackTrace();
                            return false;
                        }
                    }
                    else {
                        INKELOGE(TAG, String.format("%s not exists.", libName));
                        return false;
                    }
                }

                // Set only after every listed library loaded.
                isLibsLoaded = true;
            }

            return isLibsLoaded;
        }
    }
}
