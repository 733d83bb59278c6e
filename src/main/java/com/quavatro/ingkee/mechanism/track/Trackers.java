/*
 * Sets up event tracking: loading the class installs a session-id generator and initializes
 * TrackSessionManager, and a batcher built on first use collects events and hands batches to
 * TrackDataUploader. The batcher's sink is a TrackEncryptorImpl whose Params read path, uid, log
 * id, flavor and checksum live. Callers go through sendTrackData, which reports failures rather
 * than throwing them.
 */
package com.quavatro.ingkee.mechanism.track;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.base.utils.guava.Suppliers;
import com.quavatro.inke.base.track.TrackData;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.ValueSupplier;
import common.KeyEncoder;
import common.UserManager;
import o.AppConfig;
import o.DeviceInfo;
import o.MetaDataUtil;
import o.TrackSessionManager;
import o.TrackBatcher;
import o.TrackEncryptorImpl;
import o.TrackSink;
import o.UrlConfig;

import rx.functions.Func1;

public class Trackers implements ProguardKeep {

    private static final String META_KEY_TRACK_FLAVOR = "ik.track.event_flavor";

    static {
        // init sessionmanager first
        TrackSessionManager.setSessionGenerator(new TrackSessionManager.SessionIdGenerator() {
            @Override
            public String generate() {
                // Each encoded string must be at least 24 characters long, or substring(8, 24)
                // throws. Each contributes characters 8 to 23, so an id is 16 + 16 = 32
                // characters, with the device-based half first and the random half second.
                String id1 = KeyEncoder.encode(DeviceInfo.getDeviceId());
                String id2 = KeyEncoder.encode(UUID.randomUUID().toString());
                return id1.substring(8, 24) + id2.substring(8, 24);
            }
        });
        TrackSessionManager.init();
    }

    public static final ValueSupplier<String> pathSupplier = new ValueSupplier<String>() {
        @Override
        public String get() {
            return UrlConfig.getInstance().getPath();
        }
    };

    public static final ValueSupplier<Integer> uidSupplier = new ValueSupplier<Integer>() {
        @Override
        public Integer get() {
            return UserManager.getInstance().getUid();
        }
    };

    public static final ValueSupplier<String> logIdSupplier = new ValueSupplier<String>() {
        @Override
        public String get() {
            return AppConfig.getInstance().getLogId();
        }
    };

    /**
     * when is held as a string and parsed with Long.parseLong, so a null or non-numeric value
     * throws NumberFormatException out of call.
     */
    public static final Func1<TrackData, String> chkSupplier = new Func1<TrackData, String>() {
        @Override
        public String call(TrackData trackData) {
            return getChk(Long.parseLong(trackData.when), trackData.userId, trackData.session);
        }
    };

    /**
     * Memoized and synchronized, so the TrackBatcher is built once, on the first getTracker() call,
     * even under concurrent calls.
     */
    private static final ValueSupplier<TrackBatcher> trackerSupplier = Suppliers.synchronizedSupplier(
            Suppliers.memoize(new ValueSupplier<TrackBatcher>() {
                @Override
                public TrackBatcher get() {
                    // TimeUnit turns 15 seconds into 15000, a millisecond count, which
                    // TrackBatcher receives as its period.
                    final long periodNanos = TimeUnit.SECONDS.toMillis(15);
                    final TrackDataUploader uploader = new TrackDataUploader();
                    return new TrackBatcher(periodNanos, uploader, buildTrackDataFactory());
                }
            }));

    private Trackers() {
    }

    private static String getTrackFlavor() {
        // The flavor is the app meta-data ik.track.event_flavor (null when the manifest names none).
        return MetaDataUtil.getMetaData(META_KEY_TRACK_FLAVOR, "");
    }

    /**
     * Each getter reads its supplier at call time, so later changes to path, uid or log id reach
     * later events instead of being fixed when the batcher is built.
     */
    private static TrackSink buildTrackDataFactory() {
        TrackEncryptorImpl.Params params = new TrackEncryptorImpl.Params() {

            @Override
            public String getPath() {
                return pathSupplier.get();
            }

            @Override
            public int getUid() {
                return uidSupplier.get();
            }

            @Override
            public String getLogId() {
                return logIdSupplier.get();
            }

            @Override
            public String getChk(TrackData track) {
                return Trackers.getChk(Long.parseLong(track.when), track.userId, track.session);
            }

            @Override
            public String getFlavor() {
                return getTrackFlavor();
            }
        };
        return new TrackEncryptorImpl(params);
    }

    /**
     * 交给埋点器处理，异常只上报不抛出
     */
    public static void sendTrackData(Object bean) {
        // Catching Throwable also covers a failure while building the batcher on the first
        // getTracker() call, so tracking does not propagate exceptions to the caller.
        try {
            Trackers.getTracker().track(bean);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new RuntimeException("埋点加密异常", e));
        }
    }

    /**
     * 生成校验码常用的算法
     */
    public static String getChk(long ts, String uuid, String ssid) {
        // The input is ts, then uuid, then the salt, then ssid. For ts = 123456 (6 digits) and
        // uuid "42" (2 chars), both extra suffixes are added, while a 13-digit ts with a uuid of 5
        // or more chars adds neither. uuid must be non-null because uuid.length() is called.
        StringBuilder sb = new StringBuilder("");
        sb.append(ts).append(uuid);
        String salt = "YOUR_CHK_SALT";
        sb.append(salt).append(ssid);
        if (String.valueOf(ts).length() < 10) { // SUPPRESS CHECKSTYLE
            sb.append("ooooooonnnnuuuyyyyyy");
        }
        if (uuid.length() < 5) {
            sb.append("nnnnnnnshuashuashsushsh");
        }
        return KeyEncoder.encode(sb.toString());
    }

    /**
     * The first call builds the batcher through the memoized supplier, and later calls return that
     * same instance.
     */
    public static TrackBatcher getTracker() {
        return trackerSupplier.get();
    }

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static block that sets up
     * TrackSessionManager.
     */
    public static void init() {
    }
}
