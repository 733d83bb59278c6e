/*
 * Runs app-start setup once the application is ready: it logs a decoded message, runs the early
 * and module initializers, registers a login listener, starts the post-login step, then hands
 * push-service registration to a background executor. The login listener binds the current user id
 * after login and binds "0" before logout when a user is signed in. The static index and state
 * counters are shared between onAppReady, the push task and decode.
 */
package o;

import android.app.Application;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galleza.lovemoons.business.push.hpush.HMSPushReceiver;
import com.galleza.lovemoons.business.push.jpush.JPushCoreReceiver;
import com.galleza.lovemoons.business.push.mpush.MiPushCoreReceiver;
import com.galleza.lovemoons.business.push.vpush.VivoPushCoreReceiver;
import app.LoginListener;
import app.LoginManager;
import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.logger.IKLog;

public class AppInitializer extends BaseAppModule {
    private static int index = 1;
    private static int state;
    private static int[] keyTable = {};

    @Override
    public void onAppReady(final Application application) {
        // The base class setup runs first, ahead of everything this module starts.
        super.onAppReady(application);
        IKLog.i(decode(new int[]{}, 27 - KeyEvent.normalizeMetaState(0)).intern());
        // EarlyInitializer runs before ModuleInitializer, and both finish before the login
        // listener is registered and the push task is scheduled.
        EarlyInitializer.init();
        ModuleInitializer.init(ModuleConfig.DEFAULT);
        // The listener is registered on the shared LoginManager singleton, so it reacts to later
        // logins and logouts made through that manager.
        LoginManager.getInstance().addListener(new LoginListener() {
            private int slot;
            private int counter = 1;
            private char[] charTable = {};
            private long key = 5169910090300288923L;

            @Override
            public void afterLogin() {
                int i2 = counter + 89;
                slot = i2 % 128;
                int i = i2 % 2;
                super.afterLogin();
                IKLog.i(decodeChars(TextUtils.getCapsMode("", 0, 0), 27 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (8636 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern());
                // Binds the signed-in uid as text, for example uid 12345 becomes "12345"; the
                // second argument is always passed as 0.
                UserIdBinder.bind(String.valueOf(LoginManager.getInstance().getUid()), 0);
                int i3 = slot + 15;
                counter = i3 % 128;
                if (i3 % 2 == 0) {
                    throw new NullPointerException();
                }
            }

            @Override
            public void beforeLogout() {
                super.beforeLogout();
                IKLog.i(decodeChars(27 - View.MeasureSpec.getMode(0), 32 - TextUtils.indexOf("", '0', 0, 0), (char) (-1 - TextUtils.indexOf("", '0', 0))).intern());
                // Only a positive uid counts as signed in; for a uid of 0 or less the binding is
                // left as it is.
                if (LoginManager.getInstance().getUid() > 0) {
                    int i = slot + 57;
                    counter = i % 128;
                    int i2 = i % 2;
                    // Replaces the bound id with "0" while the user's uid is still readable from
                    // LoginManager.
                    UserIdBinder.bind(String.valueOf(0), 0);
                }
                int i3 = slot + 9;
                counter = i3 % 128;
                int i4 = i3 % 2;
            }

            // Decodes an entry of the encoded character table.
            private String decodeChars(int i, int i2, char c) {
                // With an empty charTable nothing is decoded and an empty string comes back,
                // whatever the arguments.
                if (charTable.length == 0) return new String(charTable);
                int i4 = slot + 63;
                counter = i4 % 128;
                // The output length is i2; i is the start offset into charTable, and c is mixed
                // into each character together with key and the character's position.
                char[] cArr = new char[i2];
                int i5 = 0;
                while (i5 < i2) {
                    int i7 = slot + 119;
                    counter = i7 % 128;
                    if (i7 % 2 != 0) {
                        cArr[i5] = (char) ((int) (charTable[i + i5] ^ i5 * key ^ c));
                        i5++;
                    } else {
                        cArr[i5] = (char) ((int) ((charTable[i >> i5] ^ (i5 | key)) + c));
                        i5 += 93;
                    }
                }
                return new String(cArr);
            }
        });
        PostLoginStartStep.run();
        // Push registration runs on the computation pool, so onAppReady returns without waiting;
        // the task captures the final application parameter.
        RxExecutors.Computation.execute(new Runnable() {
            @Override
            public void run() {
                int i = AppInitializer.index + 87;
                AppInitializer.state = i % 128;
                int i2 = i % 2;
                // Each push receiver is initialized in turn with the same Application; an
                // exception from one stops those after it.
                JPushCoreReceiver.initPush(application);
                MiPushCoreReceiver.init(application);
                HMSPushReceiver.initPush(application);
                VivoPushCoreReceiver.init(application);
                OppoPushInitializer.init(application);
                int i3 = AppInitializer.state + 39;
                AppInitializer.index = i3 % 128;
                if (i3 % 2 == 0) {
                    int i4 = 44 / 0;
                }
            }
        });
        int i = state + 119;
        index = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
    }

    // Decodes an encoded string, four characters per pair of ints.
    private static String decode(int[] iArr, int i) {
        int i3 = index + 55;
        state = i3 % 128;
        int i4 = i3 % 2;
        // cArr is the four-character block reused for each pair, and cArr2 gets two characters per
        // input int, so two ints fill four slots.
        char[] cArr = new char[4];
        char[] cArr2 = new char[(iArr.length << 1)];
        // The cipher works on a clone of keyTable, so changes it makes to the key array never
        // reach the shared table between calls.
        int[] iArr2 = (int[]) keyTable.clone();
        // An empty input returns here, before the length cut on i is applied.
        if (iArr.length == 0) return new String(cArr2);
        if (!(iArr.length == 0)) {
            int i5 = 0;
            // Each pass reads iArr[i5] and iArr[i5 + 1], so iArr needs an even length; an odd
            // length would index past the end.
            while (true) {
                int i6 = state + 65;
                index = i6 % 128;
                // Each int splits into its high 16 bits and low 16 bits, so the pair (a, b)
                // becomes the chars a>>16, a, b>>16 and b before processing.
                cArr[0] = (char) (iArr[i5] >> 16);
                cArr[1] = (char) iArr[i5];
                int i7 = i5 + 1;
                cArr[2] = (char) (iArr[i7] >> 16);
                cArr[3] = (char) iArr[i7];
                BlockCipher.process(cArr, iArr2, false);
                cArr2[i5 << 1] = cArr[0];
                cArr2[(i5 << 1) + 1] = cArr[1];
                cArr2[(i5 << 1) + 2] = cArr[2];
                cArr2[(i5 << 1) + 3] = cArr[3];
                i5 += 2;
                if (i5 >= iArr.length) {
                    break;
                }
            }
        }
        // Only the first i characters are kept, so i must not exceed twice the length of iArr;
        // with two ints, i can be at most 4.
        String str = new String(cArr2, 0, i);
        int i9 = index + 53;
        state = i9 % 128;
        if (i9 % 2 != 0) {
            throw new NullPointerException();
        }
        return str;
    }
}
