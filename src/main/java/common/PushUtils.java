/*
 * Builds push tracking records for the notification switch, arrival, display and clicks, and sends
 * them through Trackers; it also opens the system notification settings screen. Every string
 * constant comes at run time from one of the two decryptString overloads, which read xorKey or the
 * encodedChars table. All methods but superHashCode rewrite the static parityCounter and
 * parityBase fields. The loop branches inside both decryptString overloads depend on the parity of
 * those fields, so the order in which methods are called changes the state those loops see.
 */
package common;

import o.CharDecoder;
import o.AppContextHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.URLUtil;

import androidx.core.app.NotificationManagerCompat;

import com.galleza.lovemoons.business.push.notify.NotifyPushCenter;
import com.galleza.lovemoons.business.push.notify.NotifyPushModel;
import com.galleza.lovemoons.business.push.passthrough.PushModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackPushArrive;
import com.quavatro.ingkee.mechanism.track.codegen.TrackPushClick;
import com.quavatro.ingkee.mechanism.track.codegen.TrackPushShow;
import com.quavatro.ingkee.mechanism.track.codegen.TrackPushSwitchMoni;

import java.util.List;

/**
 * PushUtils
 * Push通用工具类
 */
public class PushUtils {
    /**
     * Each update stores a sum modulo 128, and all added constants are positive, so this field and
     * parityBase stay within 0..127.
     */
    private static int parityCounter;
    private static int parityBase = 1;
    /**
     * Passed to CharDecoder.decode and also mixed into every character from index 4 on in the
     * char[] overload of decryptString.
     */
    private static long xorKey = -8372015646975414707L;
    /**
     * Source table for the int[] overload of decryptString, which copies a slice of it chosen by
     * params[0] and params[1].
     */
    private static char[] encodedChars = {};

    /**
     * 上报通知开关状态
     */
    public static void sendSwitchMoniTrack() {
        TrackPushSwitchMoni track = new TrackPushSwitchMoni();
        String status;
        // The status string is taken from different decoded constants for the disabled and enabled
        // cases. On a first call, isNotificationEnabled has just set parityBase to (0 + 11) % 128
        // = 11, so step here is 11 + 55 = 66 and parityCounter becomes 66.
        if (!isNotificationEnabled()) {
            status = decryptString(new int[]{}, PhoneNumberUtils.isReallyDialable('0'), new byte[]{}).intern();
            int step = parityBase + 55;
            parityCounter = step % 128;
            int parity = step % 2;
        } else {
            int step = parityBase + 43;
            parityCounter = step % 128;
            if (step % 2 != 0) {
                status = decryptString(new char[]{}).intern();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                status = decryptString(new char[]{}).intern();
            }
        }
        track.status = status;
        Trackers.sendTrackData(track);
    }

    /**
     * 判断通知是否打开
     *
     * @return true 已开启，false没有开启
     */
    public static boolean isNotificationEnabled() {
        // Both branches ask NotificationManagerCompat for the application context in the same way.
        // The branch only follows the parity of parityCounter + 11, and that sum modulo 128
        // becomes the new parityBase.
        int step = parityCounter + 11;
        parityBase = step % 128;
        boolean enabled;
        if (step % 2 != 0) {
            enabled = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
        } else {
            enabled = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
            try {
                ((PushUtils) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return enabled;
    }

    /**
     * 打开系统通知
     */
    public static void startNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        // On API level 26 and above, the intent gets an action and one extra that holds the
        // package name. Both parity branches set the same values.
        if (Build.VERSION.SDK_INT >= 26) {
            int step = parityBase + 103;
            parityCounter = step % 128;
            if (step % 2 != 0) {
                intent.setAction(decryptString(new int[]{}, TextUtils.isEmpty(""), new byte[]{}).intern());
                intent.putExtra(decryptString(new char[]{}).intern(), activity.getPackageName());
                try {
                    ((PushUtils) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                intent.setAction(decryptString(new int[]{}, TextUtils.isEmpty(""), new byte[]{}).intern());
                intent.putExtra(decryptString(new char[]{}).intern(), activity.getPackageName());
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Levels 21 through 25 use a different action, and their extras carry both the package
        // name and the app uid. This range does not overlap the block above, so below level 21 the
        // intent is left without an action.
        if (sdkInt >= 21 && sdkInt <= 25) {
            intent.setAction(decryptString(new int[]{}, !PhoneNumberUtils.isEmergencyNumber(""), new byte[]{}).intern());
            intent.putExtra(decryptString(new int[]{}, Gravity.isHorizontal(0), new byte[]{}).intern(), activity.getPackageName());
            intent.putExtra(decryptString(new char[]{}).intern(), activity.getApplicationInfo().uid);
        }
        // Flag 0 asks for matching activities. The screen is started only when at least one
        // activity resolves, so an intent nothing can handle leads to the log line below instead
        // of an ActivityNotFoundException.
        List<ResolveInfo> queryIntentActivities = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (queryIntentActivities != null) {
            if (!queryIntentActivities.isEmpty()) {
                activity.startActivity(intent);
                return;
            }
            int step = parityBase + 63;
            parityCounter = step % 128;
            int parity = step % 2;
        }
        // Reached when the query returns null or an empty list; only a debug log is written.
        IKLog.d(decryptString(new int[]{}, !URLUtil.isAssetUrl("file:///android_asset/"), new byte[]{}).intern());
    }

    /**
     * 推送消息到达上报
     */
    public static void sendPushArriveTrack(PushModel pushModel, String source, String action) {
        // pushModel must be non-null because its fields are read directly. The timestamp field
        // gets the device time at arrival, while msgtime comes from the model, and both are sent
        // as decimal strings; for example, 42 becomes "42".
        long currentTimeMillis = System.currentTimeMillis();
        String taskId = pushModel.taskid;
        long msgTime = pushModel.timestamp;
        String type = pushModel.type;
        TrackPushArrive track = new TrackPushArrive();
        track.action = action;
        track.msgtime = String.valueOf(msgTime);
        track.source = source;
        track.task_id = taskId;
        track.timestamp = String.valueOf(currentTimeMillis);
        track.type = type;
        String notifyEnabled;
        // notify_enabled is one of two decoded constants, chosen by the current notification
        // switch.
        if (isNotificationEnabled()) {
            int step = parityBase + 73;
            parityCounter = step % 128;
            int parity = step % 2;
            notifyEnabled = decryptString(new char[]{}).intern();
            step = parityBase + 101;
            parityCounter = step % 128;
            parity = step % 2;
        } else {
            notifyEnabled = decryptString(new char[]{}).intern();
        }
        track.notify_enabled = notifyEnabled;
        track.busi_type = pushModel.busi_type;
        Trackers.sendTrackData(track);
        int step = parityBase + 93;
        parityCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * 推送消息展示上报
     */
    public static void sendPushShowTrack(PushModel pushModel) {
        String taskId = pushModel.taskid;
        long msgTime = pushModel.timestamp;
        String type = pushModel.type;
        // target is the model link after two chained replace calls, each swapping one decoded
        // substring for another. The second call works on the output of the first, so text
        // produced by the first swap can be replaced again. pushModel.link must be non-null.
        String encryptLink = pushModel.link.replace(decryptString(new char[]{}).intern(), decryptString(new int[]{}, !KeyEvent.metaStateHasModifiers(0, 0), new byte[]{}).intern()).replace(decryptString(new char[]{}).intern(), decryptString(new int[]{}, URLUtil.isCookielessProxyUrl(null), new byte[]{}).intern());
        TrackPushShow trackPushShow = new TrackPushShow();
        trackPushShow.task_id = taskId;
        trackPushShow.msgtime = String.valueOf(msgTime);
        trackPushShow.target = encryptLink;
        trackPushShow.type = type;
        String notifyEnabled;
        // The same switch-dependent pattern as in the arrival record fills notify_enabled.
        if (isNotificationEnabled()) {
            int step = parityBase + 109;
            parityCounter = step % 128;
            if (step % 2 == 0) {
                notifyEnabled = decryptString(new char[]{}).intern();
            } else {
                notifyEnabled = decryptString(new char[]{}).intern();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            step = parityBase + 103;
            parityCounter = step % 128;
            int parity = step % 2;
        } else {
            notifyEnabled = decryptString(new char[]{}).intern();
        }
        trackPushShow.notify_enabled = notifyEnabled;
        Trackers.sendTrackData(trackPushShow);
    }

    /**
     * 推送点击上报
     */
    public static void sendPushClickTrack(PushModel pushModel) {
        String taskId = pushModel.taskid;
        long msgTime = pushModel.timestamp;
        String type = pushModel.type;
        // The link is rewritten the same way as in the display record, but with its own pair of
        // decoded substrings.
        String encryptLink = pushModel.link.replace(decryptString(new char[]{}).intern(), decryptString(new int[]{}, !URLUtil.isFileUrl("file://"), new byte[]{}).intern()).replace(decryptString(new char[]{}).intern(), decryptString(new int[]{}, Configuration.needNewResources(0, 0), new byte[]{}).intern());
        TrackPushClick trackPushClick = new TrackPushClick();
        trackPushClick.msgtime = String.valueOf(msgTime);
        trackPushClick.target = encryptLink;
        trackPushClick.task_id = taskId;
        trackPushClick.type = type;
        trackPushClick.busi_type = pushModel.busi_type;
        // Here is_notify is a fixed decoded constant, unlike notify_enabled in the other records,
        // and notify_channel is copied straight from the model's push_channel.
        trackPushClick.is_notify = decryptString(new char[]{}).intern();
        trackPushClick.notify_channel = pushModel.push_channel;
        // Brand, model and build incremental are read from android.os.Build at call time.
        trackPushClick.brand = Build.BRAND;
        trackPushClick.model = Build.MODEL;
        trackPushClick.incremental = Build.VERSION.INCREMENTAL;
        Trackers.sendTrackData(trackPushClick);
        int step = parityBase + 23;
        parityCounter = step % 128;
        if (!(step % 2 == 0)) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * 通知推送点击消息上报
     */
    public static void sendNotifyPushClickTrack(NotifyPushModel notifyPushModel, NotifyPushCenter.NotifyPushChannel notifyPushChannel) {
        boolean isEven;
        // The link goes through its own two-step decoded replacement, and notifyPushModel.link
        // must be non-null.
        String encryptLink = notifyPushModel.link.replace(decryptString(new char[]{}).intern(), decryptString(new int[]{}, !PhoneNumberUtils.isNonSeparator('0'), new byte[]{}).intern()).replace(decryptString(new char[]{}).intern(), decryptString(new int[]{}, !URLUtil.isHttpsUrl("https://"), new byte[]{}).intern());
        TrackPushClick trackPushClick = new TrackPushClick();
        trackPushClick.msgtime = String.valueOf(notifyPushModel.timestamp);
        trackPushClick.target = encryptLink;
        trackPushClick.task_id = notifyPushModel.taskid;
        trackPushClick.type = notifyPushModel.type;
        trackPushClick.busi_type = notifyPushModel.busi_type;
        trackPushClick.is_notify = decryptString(new char[]{}).intern();
        // The channel is recorded as the decimal string of the channel's trackCode rather than as
        // a model field; for example, a trackCode of 3 gives "3".
        trackPushClick.notify_channel = String.valueOf(notifyPushChannel.trackCode);
        trackPushClick.brand = Build.BRAND;
        trackPushClick.model = Build.MODEL;
        trackPushClick.incremental = Build.VERSION.INCREMENTAL;
        Trackers.sendTrackData(trackPushClick);
        // isEven records whether parityBase + 55 is even after the record has been sent.
        int step = parityBase + 55;
        parityCounter = step % 128;
        if (step % 2 != 0) {
            isEven = false;
        } else {
            isEven = true;
        }
        if (!isEven) {
            int crash = 1 / 0;
        }
    }

    /**
     * 解码混淆字符串（char[] 形式，前 4 个字符参与异或）
     */
    private static String decryptString(char[] encoded) {
        // The first four decoded characters serve as key material for the loop and are left out of
        // the result, so an array of length n yields n - 4 characters. An array shorter than four
        // makes the String constructor throw.
        char[] decoded = CharDecoder.decode(xorKey, encoded);
        int step = parityBase + 19;
        parityCounter = step % 128;
        int parity = step % 2;
        int index = 4;
        // parityBase does not change inside this loop, so every iteration takes the same branch.
        // In the even branch, each character from index 4 on is XORed with decoded[index % 4] and
        // with (index - 4) * xorKey, then cut to a char; index 6, for example, uses decoded[2] and
        // 2 * xorKey. The other branch uses decoded[index >> 4] and moves index on by 99, which
        // ends the loop for arrays of up to 103 characters.
        while (index < decoded.length) {
            int loopStep = parityBase + 95;
            parityCounter = loopStep % 128;
            if (loopStep % 2 == 0) {
                decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * xorKey);
                index++;
                continue;
            }
            decoded[index] = (char) (int) ((decoded[index] & decoded[index >> 4]) % (index - 2 & xorKey));
            index += 99;
        }
        String result = new String(decoded, 4, decoded.length - 4);
        // The final step sets parityBase from parityCounter + 9, which carries state into the next
        // call.
        int endStep = parityCounter + 9;
        parityBase = endStep % 128;
        if (endStep % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * 解码混淆字符串：从字符表截取后依次做差分、轮转、反转和减偏移
     */
    private static String decryptString(int[] params, boolean reverse, byte[] flags) {
        // An empty params array returns at once, without touching the table. Otherwise params
        // needs four values: an offset and a length into encodedChars, a shift subtracted at the
        // end, and a rotation count.
        if (params.length == 0) return new String(new char[params.length]);
        int index = 0;
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars;
        try {
            char[] table = encodedChars;
            chars = new char[length];
            // arraycopy throws IndexOutOfBoundsException when offset + length goes past the table,
            // and the exception is rethrown unchanged.
            System.arraycopy(table, offset, chars, 0, length);
        } catch (Exception e) {
            throw e;
        }
        // Each output character is twice the input minus the previous output, plus 1 when flags[i]
        // is 1 and parityCounter + 1 is odd. When flags[i] is 1 and that sum is even, the input is
        // taken unshifted, minus the previous output. Inputs 50 and 60 with flags 0 and 0 give
        // 100, then 120 - 100 = 20. parityCounter does not change in this loop, and flags needs at
        // least length entries.
        if (flags != null) {
            char[] mixed = new char[length];
            int step = parityBase + 97;
            parityCounter = step % 128;
            int parity = step % 2;
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                int loopStep = parityCounter + 41;
                parityBase = loopStep % 128;
                int loopParity = loopStep % 2;
                if (flags[i] != 1) {
                    mixed[i] = (char) ((chars[i] << 1) - previous);
                } else {
                    int flagStep = parityCounter + 1;
                    parityBase = flagStep % 128;
                    if (flagStep % 2 == 0) {
                        mixed[i] = (char) ((chars[i] >> 0 << 0) - previous);
                    } else {
                        mixed[i] = (char) ((chars[i] << 1) + 1 - previous);
                    }
                }
                previous = mixed[i];
            }
            chars = mixed;
        }
        // This moves the first rotation characters to the end; with length 5 and rotation 2,
        // "abcde" becomes "cdeab". rotation must not exceed length, or arraycopy throws.
        if (rotation > 0) {
            char[] copy = new char[length];
            try {
                System.arraycopy(chars, 0, copy, 0, length);
                int tail = length - rotation;
                System.arraycopy(copy, 0, chars, tail, rotation);
                System.arraycopy(copy, rotation, chars, 0, tail);
            } catch (Exception e) {
                throw e;
            }
        }
        // The reversal runs after the rotation, so swapping the two steps would give a different
        // string.
        if (reverse) {
            int step = parityCounter + 51;
            parityBase = step % 128;
            int parity = step % 2;
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                int loopStep = parityBase + 1;
                parityCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        // params[2] is subtracted from every character. Char arithmetic wraps at 16 bits, so 97
        // with shift 1 gives 96, and 0 with shift 1 gives 65535.
        if (shift > 0) {
            for (; index < length; index++) {
                int loopStep = parityCounter + 21;
                parityBase = loopStep % 128;
                int loopParity = loopStep % 2;
                chars[index] -= params[2];
            }
        }
        return new String(chars);
    }

    /**
     * Returns Object.hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
