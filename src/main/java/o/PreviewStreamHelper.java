/*
 * Makes sure a local copy of a remote file exists and starts a download when it does not.
 * logDownload asks isValidFile whether the file at PathStore's local path exists, is a regular
 * file and is non-empty. If not, and DownloadCheck.shouldSkip allows it, it queues
 * NetworkService.init on the Android main thread, downloads through Downloader and, on an RxJava
 * io thread, moves the result to that local path with FileMover. Every method reads and rewrites
 * the static counter and index, keeping both in 0..127, and log text is built by decodeString or
 * decodeBytes.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.network.download.NetworkService;
import com.quavatro.ingkee.network.http.DefaultSubscriber;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PreviewStreamHelper {
    /**
     * seed, key and mask are mixed into every character decodeString produces.
     */
    private static long seed;
    private static int key;
    private static char mask = '\u0871';

    /**
     * Shared step values; each method adds a constant and stores the result modulo 128 back into
     * the other field.
     */
    private static int counter = 1;
    private static int index = 0;

    /**
     * 检查本地文件，不存在时下载
     */
    public static void logDownload(String filePath) {
        int step = counter + 21;
        index = step % 128;
        boolean empty = TextUtils.isEmpty(filePath);
        if (step % 2 != 0) {
            // 奇数分支抛出异常
            int trap = ((Object[]) null).length;
        }
        // An empty or null path is logged and ends the call before any file system check.
        if (empty) {
            float length = PointF.length(0.0F, 0.0F);
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            IKLog.d(decodeString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1925872582, new char[]{},
                    (char) (Long.signum(timeout) + 51319), new char[]{}, new char[]{}).intern());
            return;
        }

        // An invalid local copy leads to a download; a valid one goes to the else branch, which
        // only logs the resolved path.
        if (!isValidFile(filePath)) {
            IKLog.d(decodeString((KeyEvent.getMaxKeyCode() >> 16) - 1159531226, new char[]{}, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), new char[]{}, new char[]{}).intern() + filePath);
            // When shouldSkip returns true nothing is scheduled or downloaded; the call logs and
            // returns.
            if (DownloadCheck.shouldSkip()) {
                int skipStep = index + 123;
                counter = skipStep % 128;
                long elapsed = SystemClock.elapsedRealtime();
                IKLog.d(decodeString(-1061249875 - Long.signum(elapsed), new char[]{}, (char) (Color.argb(0, 0, 0, 0) + 48909), new char[]{}, new char[]{}).intern());
                skipStep = counter + 23;
                index = skipStep % 128;
                return;
            }
            // The worker runs this action later on the main thread, so the download chain below is
            // built without waiting for NetworkService.init. shouldSkip is checked again when the
            // action runs.
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    int tick = counter + 109;
                    index = tick % 128;
                    if (!DownloadCheck.shouldSkip()) {
                        int next = index + 83;
                        counter = next % 128;
                        NetworkService.init();
                        if (next % 2 == 0) {
                            // 偶数分支抛出异常
                            int trap = 56 / 0;
                        }
                        next = counter + 73;
                        index = next % 128;
                    }
                }
            });

            // The downloader emits a value that doOnNext treats as the downloaded file's path.
            // observeOn(Schedulers.io()) makes the move in checkFile run on an io thread, not the
            // caller's.
            Downloader.instance
                    .download(PathStore.getContext(), false, filePath)
                    .observeOn(Schedulers.io())
                    .doOnNext(new Action1() {
                        // fromBytes and fromChars pick which input array decodeBytes reads. Since
                        // fromBytes is true, only the byte branch runs.
                        private static boolean fromChars = true;
                        private static int localCounter = 1;
                        private static int offset = 115;
                        private static int localIndex;
                        private static char[] table = {};
                        private static boolean fromBytes = true;

                        @Override
                        public void call(Object o) {
                            int tick = localCounter + 21;
                            localIndex = tick % 128;
                            // Each emitted item is cast to String, so an item of another type
                            // fails with ClassCastException.
                            checkFile((String) o);
                            tick = localIndex + 3;
                            localCounter = tick % 128;
                        }

                        // The target is computed from the outer filePath, which the anonymous
                        // class captures. The incoming argument is the source handed to FileMover.
                        public void checkFile(String english) {
                            String localPath = PathStore.getLocalPath(filePath);
                            boolean result = FileMover.instance.move(english, localPath);
                            // The log joins two decoded pieces around the move's boolean result
                            // and the target path.
                            IKLog.d(decodeBytes(new byte[] {}, null, null, 127 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern() + result + decodeBytes(new byte[] {}, null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern() + localPath);
                            int tick = localIndex + 11;
                            localCounter = tick % 128;
                            if (tick % 2 == 0) {
                                // 偶数分支抛出异常
                                int trap = ((Object[]) null).length;
                            }
                        }

                        // Builds the string in reverse: result[i] comes from input element
                        // length-1-i, so for three elements result[0] uses element 2. That
                        // element, shifted by K (added for bytes, subtracted otherwise), indexes
                        // table, and offset is subtracted from the entry. An empty input array
                        // gives a zero-length string.
                        private static String decodeBytes(byte[] bytes, char[] value, int[] s, int K) {
                            int tick = localCounter + 113;
                            localIndex = tick % 128;
                            int i = 0;
                            if (fromBytes) {
                                int length = bytes.length;
                                char[] result = new char[length];
                                for (; i < length; i++) {
                                    result[i] = (char) (table[bytes[length - 1 - i] + K] - offset);
                                }
                                return new String(result);
                            }
                            if (fromChars) {
                                int length = value.length;
                                char[] result = new char[length];
                                for (; i < length; i++) {
                                    int next = localIndex + 45;
                                    localCounter = next % 128;
                                    result[i] = (char) (table[value[length - 1 - i] - K] - offset);
                                }
                                return new String(result);
                            }
                            int length = s.length;
                            char[] result = new char[length];
                            for (; i < length; i++) {
                                result[i] = (char) (table[s[length - 1 - i] - K] - offset);
                            }
                            return new String(result);
                        }

                    }).subscribe(new DefaultSubscriber(decodeString(ExpandableListView.getPackedPositionChild(0L) + 1, new char[]{}, (char) (9837 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), new char[]{}, new char[]{}).intern()));

            int done = index + 105;
            PreviewStreamHelper.counter = done % 128;
        } else {
            IKLog.d(decodeString((ViewConfiguration.getEdgeSlop() >> 16), new char[]{}, (char) Color.alpha(0), new char[]{}, new char[]{}).intern() + resolvePath(filePath));
        }
    }


    /**
     * 判断本地文件是否存在且非空
     */
    public static boolean isValidFile(String filePath) {
        // Returns true only for an existing regular file of non-zero length, and in that case only
        // when index + 61 is odd.
        File file = new File(
               PathStore.getLocalPath(filePath));

        if (file.exists()) {
            int step = index + 27;
            counter = step % 128;
            boolean isFile = file.isFile();
            if (step % 2 == 0) {
                // 偶数分支抛出异常
                int trap = 80 / 0;
            }
            if (!isFile) {
                return false;
            }
            if (file.length() > 0L) {
                int next = index + 61;
                counter = next % 128;
                return next % 2 != 0;
            }
        }
        return false;
    }

    /**
     * 获取本地文件路径
     */
    public static String resolvePath(String filePath) {
        // The result is always PathStore.getLocalPath(filePath); the lines around it only advance
        // counter.
        int step = index + 51;
        counter = step % 128;
        String localPath = PathStore.getLocalPath(filePath);
        step = index + 45;
        counter = step % 128;
        if (step % 2 != 0) {
            return localPath;
        }
        // 偶数分支抛出异常
        ((PreviewStreamHelper) null).hashCode();
        return localPath;
    }

    /**
     * Precondition: a non-empty secretTag needs secret to have at least one element and prefix at
     * least three, because of the writes after the early return.
     */
    private static String decodeString(int offset, char[] secretTag, char code, char[] prefix, char[] secret) {
        int step = index + 37;
        counter = step % 128;
        // An empty secretTag returns at once, so none of the other arguments are read.
        if (secretTag.length == 0) {
            return new String(secretTag);
        }
        // The arrays are cloned so that the XOR, the increment and KeyStream.advance change only
        // local copies, not the caller's arrays.
        secret = secret.clone();
        prefix = prefix.clone();
        secret[0] = (char) (code ^ secret[0]);
        prefix[2] += (char) offset;

        char[] result = new char[secretTag.length];
        int i = 0;
        // Each pass recomputes tick = counter + 119 to choose the branch. With counter = 1, tick
        // is 120, which is even, so the XOR branch runs and i grows by one. An odd tick fills one
        // character and moves i ahead by 30, so the positions it skips keep their initial char
        // value.
        while (i < result.length) {
            int tick = counter + 119;
            index = tick % 128;
            if (tick % 2 == 0) {
                KeyStream.advance(secret, prefix, i);
                result[i] = (char) (secretTag[i] ^ secret[(i + 3) % 4] ^ seed ^ key ^ mask);
                i++;
                continue;
            }
            KeyStream.advance(secret, prefix, i);
            result[i] = (char) ((secretTag[i] | secret[i * 4 % 2]) % seed + key & mask);
            i += 30;
        }
        return new String(result);
    }

}
