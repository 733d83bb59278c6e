/*
 * Static helpers for the connection code: argument and state checks, JSON fan-out to a consumer, a
 * process-wide sequence counter, random letters and MD5 hex, Netty channel teardown, UTF-8
 * conversion, per-user session ids and a connectivity probe. Two pieces of mutable state are
 * shared: the sequence counter and the session-id cache. Both are changed only while holding the
 * CommonUtils class monitor, in nextSequence and getSessionId.
 */
package common;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.wellara.conn.core.ConnHandler;
import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ProtocolConstants;
import com.wellara.conn.core.uint.UInt16;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelPipeline;

import java.io.Closeable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import o.AppContextHolder;
import o.HexEncoder;
import o.InkeProtocol;

public class CommonUtils {
    private static final Random random = new Random();
    /**
     * Holds one session id per user id for the life of the process; getSessionId reads and writes
     * it only under the class lock.
     */
    private static final LongSparseArray<String> sessionIds = new LongSparseArray();

    private CommonUtils() {
    }

    public static void checkArgument(boolean checkExpression) {
        if (!checkExpression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean checkExpression) {
        if (!checkExpression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static <T> void forEach(Iterable<? extends T> collection, Consumer<T> action) {
        for (T item : collection) {
            action.accept(item);
        }
    }

    /**
     * Accepts either a JSON array, whose elements are each passed to action, or a JSON object. An
     * object with a "bus_buf" array is unwrapped so action sees each element; any other object is
     * passed as is. For example, {"bus_buf":[{},{}]} calls action twice. Null or empty input does
     * nothing.
     */
    public static void parseJson(String jsonStr, Consumer<JSONObject> action) {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        // The prefix check runs only in debug builds, so in release anything not starting with "["
        // goes to JSONObject parsing.
        if (DebugConfig.isDebug()) {
            checkState(jsonStr.startsWith("[") || jsonStr.startsWith("{"));
        }
        try {
            if (jsonStr.startsWith("[")) {
                forEachJsonObject(action, new JSONArray(jsonStr));
                return;
            }
            JSONObject data = new JSONObject(jsonStr);
            JSONArray busBuf = data.optJSONArray("bus_buf");
            if (busBuf != null) {
                forEachJsonObject(action, busBuf);
            } else {
                action.accept(data);
            }
        } catch (JSONException e) {
            ConnLog.error("MsgCenter", "parseJson", e);
            if (DebugConfig.isDebug()) {
                throw new RuntimeException("impossible", e);
            }
        }
    }

    /**
     * getJSONObject throws on a non-object element, ending the loop after earlier elements were
     * already delivered; parseJson then handles the exception.
     */
    private static void forEachJsonObject(Consumer<JSONObject> action, JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            action.accept(jo);
        }
    }

    /**
     * Package-visible and shared by all callers; nextSequence changes it only under the class
     * lock.
     */
    static int counter = 0;

    // Sequence numbers wrap around within the unsigned 16-bit range.
    public static UInt16 nextSequence() {
        UInt16 uInt16;
        synchronized (CommonUtils.class) {
            counter++;
            // When the increment passes Integer.MAX_VALUE it overflows to a negative value and is
            // reset to 0.
            if (counter < 0) {
                counter = 0;
            }
            // The modulus is 65535, so results run 0 to 65534: the first call gives 1, counter
            // 65535 gives 0, and 65536 gives 1.
            uInt16 = UInt16.of(counter % 65535);
        }
        return uInt16;
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Picks each of length lowercase ASCII letters uniformly with the shared Random; length 0
     * gives "", and a negative length throws from the StringBuilder constructor.
     */
    public static String randomLetters(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append("abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt("abcdefghijklmnopqrstuvwxyz".length())));
        }
        return sb.toString();
    }

    public static String md5Hex(String text) {
        // text.getBytes() uses the platform default charset, not InkeProtocol.UTF_8 as toBytes
        // does; null text throws.
        return HexEncoder.encode(md5Digest().digest(text.getBytes()));
    }

    /**
     * A new MessageDigest is made per call, so threads share no digest state; a missing MD5
     * provider surfaces as IllegalArgumentException.
     */
    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void cancelFuture(Future<?> future) {
        // Null or finished futures are ignored; otherwise cancel(true) also interrupts a running
        // task.
        if (!(future == null || future.isDone())) {
            future.cancel(true);
        }
    }

    /**
     * Removes the ConnHandler instances first so they see no events during teardown, then
     * disconnects and closes, logging each completion under tag. Exceptions are logged instead of
     * thrown.
     */
    public static void closeChannel(ChannelFuture channelFuture, final String tag) {
        Channel channel = channelFuture.channel();
        if (channel == null) {
            return;
        }

        removeHandlers(channel.pipeline());
        try {
            channel.disconnect().addListener(future -> ConnLog.info(tag, "disconnect future finish: " + future));
            channel.close().addListener(future -> ConnLog.info(tag, "close future finish:" + future));
        } catch (Exception e) {
            e.printStackTrace();
            ConnLog.error(tag, "closeChannel", e);
        }
    }

    public static void removeHandlers(ChannelPipeline pipeline) {
        if (pipeline == null) {
            return;
        }
        // Netty's names() returns a separate list, so removing handlers inside the loop does not
        // disturb iteration. Handlers that are not ConnHandler instances are left in place.
        for (String name : pipeline.names()) {
            if (pipeline.get(name) instanceof ConnHandler) {
                pipeline.remove(name);
            }
        }
    }

    public static byte[] toBytes(String word) {
        return word.getBytes(InkeProtocol.UTF_8);
    }

    public static String fromBytes(byte[] bytes) {
        return new String(bytes, InkeProtocol.UTF_8);
    }

    public static boolean isEmpty(byte[] bytes) {
        // Null and zero-length arrays are treated alike.
        return bytes == null || bytes.length <= 0;
    }

    public static boolean matchesPackage(InkeProtocol request) {
        // A null basic field on the request throws NullPointerException.
        return request.basic.equals(ProtocolConstants.BASIC);
    }

    /**
     * The first call for a user id builds the id from wall-clock millis, elapsed realtime, the
     * user id and a random int, shaped like "millis#elapsed@42$random". The id is cached, so later
     * calls for that user return the same string until the process ends.
     */
    public static String getSessionId(long userId) {
        String sessionId;
        synchronized (CommonUtils.class) {
            sessionId = sessionIds.get(userId);
            if (sessionId == null) {
                sessionId = System.currentTimeMillis() + "#" + SystemClock.elapsedRealtime() + "@" + userId + "$" + new Random().nextInt();
                sessionIds.put(userId, sessionId);
            }
        }
        return sessionId;
    }

    /**
     * Returns true only when an active network reports connected. A missing service, no active
     * network or any exception gives false.
     */
    public static boolean isNetworkConnected() {
        boolean z = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService("connectivity");
            if (cm == null) {
                return false;
            }

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                return false;
            }
            z = true;
            return z;
        } catch (Exception e) {
            return z;
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
