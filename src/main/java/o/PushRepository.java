/*
 * Gives app code one shared entry point for incoming push messages. Each message can be handled
 * and logged, and code can subscribe to per-key LiveData streams. The private constructor builds a
 * TypedPushHandler from five category handlers. getLiveData, both observe overloads and remove all
 * ask that handler for the stream tied to a key string, and log passes each PushModel to it. The
 * static counter and state fields are stepped modulo 128 in almost every method and decide which
 * branch some of them take.
 */
package o;

import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.galleza.lovemoons.business.push.passthrough.PushModel;
import com.quavatro.ingkee.logger.IKLog;

public class PushRepository {
    /**
     * Built once in the constructor; every lookup and dispatch goes through it, so handler order
     * is fixed at construction.
     */
    private final PushTypeHandler adapter;
    private static final PushRepository INSTANCE;
    /**
     * counter and state are shared by all instances and methods. Each method replaces one with
     * (the other + a constant) % 128, so they always stay in 0..127.
     */
    private static int counter = 1;
    private static int state;
    /**
     * Set only by initKeys, which the static initializer runs before any decode call.
     */
    private static int shiftKey;

    private static void initKeys() {
        shiftKey = 66;
    }

    /**
     * Builds a string from a char table in three steps: a per-char transform, an optional left
     * rotation by rotation places, then an optional reversal. length must not exceed
     * source.length, and rotation must not exceed length, or the array copies throw.
     */
    private static String decode(int rotation, char[] source, int length, boolean reverse, int offset) {
        if (source.length == 0) {
            return rotation + "," + length + "," + reverse + "," + offset; // the table is empty: a string made from the arguments
        }
        try {
            char[] result = new char[length];
            int index = 0;
            // counter is not changed inside this loop, so every pass takes the same branch.
            while ((index < length ? 0 : 1) == 0) {
                int step = counter + 9;
                state = step % 128;
                if (step % 2 != 0) {
                    result[index] = (char) (offset - source[index]);
                    // The shift count is an int applied to a char promoted to int, so Java masks
                    // it to its low five bits: 66 becomes a shift of 2.
                    result[index] >>= shiftKey;
                    index += 74;
                    continue;
                }
                result[index] = (char) (source[index] + offset);
                result[index] -= shiftKey;
                index++;
            }
            // Left rotation: with length 5 and rotation 2, "abcde" gives copy[0..2) placed at
            // index 3 and copy[2..5) at index 0, yielding "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, result, split, rotation);
                System.arraycopy(copy, rotation, result, 0, split);
            }
            // Only a true reverse selects 43 and enters the reversal; false selects 40 and skips
            // it.
            if ((reverse ? 43 : 40) != 40) {
                int step = state + 3;
                counter = step % 128;
                int parity = step % 2;
                char[] reversed = new char[length];
                for (int i = 0; (i < length ? 0 : 1) == 0; i++) {
                    int loopStep = counter + 47;
                    state = loopStep % 128;
                    int loopParity = loopStep % 2;
                    reversed[i] = result[length - i - 1];
                }
                int finalStep = state + 87;
                counter = finalStep % 128;
                int finalParity = finalStep % 2;
                result = reversed;
            }
            return new String(result);
        } catch (Exception exception) {
            throw exception;
        }
    }

    static {
        // Must stay first, so that shiftKey is set before the instance is built or any decode
        // runs.
        PushRepository.initKeys();
        INSTANCE = new PushRepository();
        int step = counter + 23;
        state = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int trap = 81 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Private, so the static INSTANCE is the only instance.
     */
    private PushRepository() {
        adapter = new TypedPushHandler.Builder()
                .add(new MessagePushHandler())
                .add(new NoticePushHandler())
                .add(new RoomPushHandler())
                .add(new AccountPushHandler())
                .add(new SystemPushHandler())
                .build();

    }

    /**
     * Either branch selects the same INSTANCE; the arithmetic only advances counter and state.
     */
    public static PushRepository getInstance() {
        int step = state + 83;
        counter = step % 128;
        int branch = step % 2 == 0 ? 71 : 99;
        int zero = 0;
        PushRepository pushRepository;
        if (branch != 71) {
            pushRepository = INSTANCE;
        } else {
            pushRepository = INSTANCE;
            try {
                int trap = 28 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int nextStep = counter + 65;
        state = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : zero) != 1) {
            try {
                int trap = ((Object[]) null).length;
                return pushRepository;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return pushRepository;
    }

    /**
     * The stream is looked up before the null check, so a null observer still triggers a lookup
     * but registers nothing. An observer added here is not tied to a lifecycle and stays until
     * removed directly on the LiveData.
     */
    public void observe(String string, Observer<PushModel> observer) {
        int step = state + 97;
        counter = step % 128;
        int zero = 0;
        int branch = step % 2 == 0 ? 1 : 0;
        LiveData<PushModel> liveData = this.getLiveData(string);
        if (branch != 1) {
            if ((observer != null ? 1 : zero) == 0) {
                return;
            }
        } else {
            int check;
            try {
                ((PushRepository) null).hashCodeSuper();
                check = observer != null ? 32 : 10;
            } catch (Throwable throwable) {
                throw throwable;
            }
            if (check != 32) {
                return;
            }
        }
        int nextStep = state + 93;
        counter = nextStep % 128;
        int parity = nextStep % 2;
        liveData.observeForever(observer);
    }

    /**
     * Registration is bound to owner, so LiveData drops the observer when owner is destroyed. A
     * null observer is ignored.
     */
    public void observe(String string, LifecycleOwner owner, Observer<PushModel> observer) {
        LiveData<PushModel> liveData = this.getLiveData(string);
        int skip = observer != null ? 0 : 1;
        if (skip == 0) {
            int step = counter + 43;
            state = step % 128;
            int parity = step % 2;
            liveData.observe(owner, observer);
            int nextStep = counter + 87;
            state = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }

    /**
     * removeObservers only clears observers registered with this owner; observers added through
     * the two-argument observe are not tied to an owner and stay.
     */
    public void remove(String string, LifecycleOwner owner) {
        int step = counter + 67;
        state = step % 128;
        int parity = step % 2;
        LiveData<PushModel> liveData = this.getLiveData(string);
        if ((liveData != null ? 37 : 10) == 37) {
            int removeStep = counter + 51;
            state = removeStep % 128;
            int branch = removeStep % 2 != 0 ? 7 : 62;
            liveData.removeObservers(owner);
            if (branch != 62) {
                try {
                    ((PushRepository) null).hashCodeSuper();
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }
        int endStep = state + 59;
        counter = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Result comes straight from the handler; remove checks it for null, but the observe methods
     * call it without checking.
     */
    public LiveData<PushModel> getLiveData(String string) {
        int step = counter + 19;
        state = step % 128;
        int parity = step % 2;
        LiveData<PushModel> liveData = this.adapter.liveDataFor(string);
        int nextStep = counter + 101;
        state = nextStep % 128;
        int nextParity = nextStep % 2;
        return liveData;
    }

    /**
     * First logs the message type, then dispatches. When no handler accepts the model, the whole
     * model is logged a second time.
     */
    public void log(PushModel pushModel) {
        int zero = 0;
        IKLog.d(PushRepository.decode(ImageFormat.getBitsPerPixel(0) + 8,
                new char[]{}, 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16), !Configuration.needNewResources(0, 0),
                TextUtils.indexOf("", '0', 0, 0) + 16299).intern(), pushModel.type, new Object[0]);
        // handle returns false when the model is not accepted; only that case reaches the second
        // log.
        if ((!this.adapter.handle(pushModel) ? 1 : 0) != 0) {
            int step = counter + 31;
            state = step % 128;
            int parity = step % 2;
            int rotation = AndroidCharacter.getEastAsianWidth('0') + 4;
            char[] cArray = {};
            int length = 12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            boolean reverse = !URLUtil.isCookielessProxyUrl(null);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            IKLog.d(PushRepository.decode(rotation, cArray, length, reverse,
                    18471 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern(), pushModel);
        }
        int step = state + 107;
        counter = step % 128;
        if ((step % 2 != 0 ? 1 : zero) != 0) {
            return;
        }
        try {
            ((PushRepository) null).hashCodeSuper();
            return;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Calls Object.hashCode directly, bypassing any override.
     */
    private int hashCodeSuper() {
        return super.hashCode();
    }
}
