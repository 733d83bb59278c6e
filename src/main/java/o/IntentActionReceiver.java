/*
 * Listens for one broadcast action and pushes the power state it reports into a StateMonitor. It
 * reads an integer status extra from that broadcast and updates the monitor's charging flag. Only
 * when the derived powered flag differs from the monitor's stored value does it store the new
 * value and post a StateChangedEvent through the EventDispatcher singleton. The action name and
 * the extra key are both rebuilt at run time by decodeString.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

class IntentActionReceiver extends BroadcastReceiver {
    /**
     * Static counters shared by every instance; decodeString reads and rewrites them, so its
     * branch choices depend on earlier calls.
     */
    private static int cursor = 0;
    private static int cycle = 1;
    private static int key = 130;
    /**
     * The monitor whose flags are read and written through StateMonitor's static accessors.
     */
    final StateMonitor outer;

    IntentActionReceiver(StateMonitor stateMonitor) {
        this.outer = stateMonitor;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean powered = false;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A broadcast with a null or different action fails this equals check and is ignored.
        if (decodeString(-16777208 - Color.rgb(0, 0, 0), new char[0], 36 - (byte) KeyEvent.getModifierMetaStateMask(), !PhoneNumberUtils.compare("", ""), 220 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1))).intern().equals(intent.getAction())) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            // A missing extra defaults to 1, which sets neither charging nor powered.
            int status = intent.getIntExtra(decodeString(5 - (ViewConfiguration.getFadingEdgeLength() >> 16), new char[0], (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)) + 6, KeyEvent.metaStateHasNoModifiers(0), AndroidCharacter.getMirror('0') + 194).intern(), 1);
            StateMonitor stateMonitor = this.outer;
            // Charging is true only for status 2, while powered below is true for status 2 or 5.
            boolean charging = status == 2;
            if (charging) {
                cursor = (cycle + 47) % 128;
            }
            StateMonitor.setCharging(stateMonitor, charging);
            if (status == 2) {
                powered = true;
            } else if (5 == status) {
                cursor = (cycle + 15) % 128;
                powered = true;
            }
            // Comparing against the stored flag means repeated broadcasts with the same state post
            // no duplicate events.
            if (StateMonitor.isPowered(this.outer) != powered) {
                StateMonitor.setPowered(this.outer, powered);
                EventDispatcher.getInstance().post(new StateChangedEvent(StateMonitor.isPowered(this.outer)));
            }
        }
    }

    // Rebuilds a string from scrambled characters: shifts each char, rotates by i, optionally reverses.
    private static String decodeString(int i, char[] cArr, int i2, boolean z, int i3) {
        char[] cArr2;
        int i4;
        // The parity of cursor + 21 decides whether filling starts at index 0 or 1; when it starts
        // at 1, slot 0 keeps the char value 0.
        int i5 = cursor + 21;
        cycle = i5 % 128;
        if (i5 % 2 != 0) {
            cArr2 = new char[i2];
            i4 = 0;
        } else {
            cArr2 = new char[i2];
            i4 = 1;
        }
        cycle = (cursor + 63) % 128;
        while (i4 < i2) {
            int i6 = cycle + 89;
            cursor = i6 % 128;
            // The odd branch multiplies by i3 and reduces modulo key, stepping 23 slots. The even
            // branch adds i3, subtracts key and steps by one.
            if (i6 % 2 != 0) {
                cArr2[i4] = (char) (cArr[i4] * i3);
                cArr2[i4] = (char) (cArr2[i4] % key);
                i4 += 23;
            } else {
                cArr2[i4] = (char) (cArr[i4] + i3);
                cArr2[i4] = (char) (cArr2[i4] - key);
                i4++;
            }
        }
        // Rotates the chars left by i: with i2 = 5 and i = 2, "abcde" becomes "cdeab".
        if (i > 0) {
            char[] cArr4 = new char[i2];
            System.arraycopy(cArr2, 0, cArr4, 0, i2);
            int i8 = i2 - i;
            System.arraycopy(cArr4, 0, cArr2, i8, i);
            System.arraycopy(cArr4, i, cArr2, 0, i8);
        }
        if (z) {
            char[] cArr5 = new char[i2];
            int i9 = 0;
            while (i9 < i2) {
                int i10 = cycle + 123;
                cursor = i10 % 128;
                // In the even branch, slot i9 takes the char mirrored from the end, so the full
                // pass reverses the array.
                if (i10 % 2 == 0) {
                    cArr5[i9] = cArr2[(i2 - i9) - 1];
                    i9++;
                } else {
                    cArr5[i9] = cArr2[(i2 >>> i9) / 0];
                    i9 += 47;
                }
            }
            cArr2 = cArr5;
        }
        return new String(cArr2);
    }
}
