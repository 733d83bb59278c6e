/*
 * Builds a lab screen with a back action, a Dokit switch, a button that opens WebpPlayerDialog and
 * a beauty-settings switch. Each handler advances the static counters branchCounter and
 * branchState. Every update adds an odd constant and reduces the sum mod 128, and the parity of
 * the result picks between the ordinary path and a path that throws. decodeText builds toast text
 * from encodedChars in a fixed series of steps. Because the counters are shared by every handler
 * and instance, the path a handler takes depends on which calls came before it.
 */
package com.galleza.lovemoons.lab;

import android.mtp.MtpConstants;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Switch;

import com.galleza.lovemoons.R;
import com.galleza.lovemoons.UserSettingBar;
import com.galleza.lovemoons.base.BaseActivity;

import kotlin.Unit;

import o.BeautySettings;
import util.ClickGuard;
import util.StatusBarUtils;
import o.DokitHelper;
import o.DokitSettings;
import o.ToastUtils;

public class LabActivity extends BaseActivity {
    private static int branchCounter;
    private static int branchState = 1;
    /**
     * decodeText slices this table using the offset in spec[0] and the length in spec[1].
     */
    private static char[] encodedChars = {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        Space pad = findViewById(R.id.status_padding);
        // The spacer gets the status bar's height so the content starts below it. Width 0 keeps it
        // from taking horizontal space.
        pad.setLayoutParams(new LinearLayout.LayoutParams(0, StatusBarUtils.getStatusBarHeight(this)));

        UserSettingBar topBar = findViewById(R.id.topbar);
        topBar.setLeftClick(v -> {
            // With branchCounter 0, step is 19, which is odd, so only finish() runs. An even step
            // reaches the trap after finish().
            int step = branchCounter + 19;
            branchState = step % 128;
            if (step % 2 != 0) {
                finish();
            } else {
                finish();
                // Integrity trap: throws on an unexpected counter state
                ((LabActivity) null).superHashCode();
            }
            return Unit.INSTANCE;
        });

        Switch dokitSwitch = findViewById(R.id.sw_test_dokit);
        // The stored setting is written here only when Dokit is unavailable, and parity picks the
        // value. For example, branchState 1 gives 98, which is even, so the setting is stored as
        // false.
        if (!DokitHelper.isAvailable()) {
            int step = branchState + 97;
            branchCounter = step % 128;
            if (step % 2 == 0) {
                DokitSettings.setEnabled(false);
            } else {
                DokitSettings.setEnabled(true);
            }
        }
        // The switch shows the stored value, read after any write above.
        dokitSwitch.setChecked(DokitSettings.isEnabled());
        dokitSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int step = branchState + 63;
            branchCounter = step % 128;
            // Turning the switch on launches Dokit only if it is not yet available. On the odd
            // branch the trap comes before that check.
            if (isChecked) {
                int next = branchState + 125;
                branchCounter = next % 128;
                if (next % 2 != 0) {
                    boolean available = DokitHelper.isAvailable();
                    // Integrity trap: always throws ArithmeticException
                    int trap = 20 / 0;
                    if (!available) {
                        DokitHelper.launch();
                    }
                } else if (!DokitHelper.isAvailable()) {
                    DokitHelper.launch();
                }
            }
            // The choice is saved only when Dokit is available. Otherwise a toast is shown and
            // nothing is stored.
            if (DokitHelper.isAvailable()) {
                int next = branchCounter + 73;
                branchState = next % 128;
                DokitSettings.setEnabled(isChecked);
                if (!DokitHelper.isEnabledFor(isChecked)) {
                    ToastUtils.show(decodeText(new int[]{}, !MtpConstants.isAbstractObject(0), new byte[]{}).intern());
                }
            } else {
                ToastUtils.show(decodeText(new int[]{}, !PhoneNumberUtils.compare("", ""), new byte[]{}).intern());
            }
        });

        findViewById(R.id.goto_webp_btn).setOnClickListener(v -> {
            int step = branchCounter + 23;
            branchState = step % 128;
            // ClickGuard can drop repeated taps before the dialog opens. The parity check after
            // showing the dialog decides whether the handler returns normally.
            if (ClickGuard.shouldIgnore(v)) {
                return;
            }
            new WebpPlayerDialog(this).showDialog();
            int next = branchCounter + 71;
            branchState = next % 128;
            if (next % 2 != 0) {
                return;
            }
            // Integrity trap: throws on an unexpected counter state
            Object[] objectArray = null;
            int n = objectArray.length;
        });

        Switch beautySwitch = findViewById(R.id.sw_beauty_setting);
        beautySwitch.setChecked(BeautySettings.isEnabled());
        beautySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int step = branchCounter + 27;
            branchState = step % 128;
            // The setting is saved before the parity check, so it is stored on either path.
            BeautySettings.setEnabled(isChecked);
            int next = branchCounter + 103;
            branchState = next % 128;
            if (next % 2 != 0) {
                return;
            }
            // Integrity trap: throws on an unexpected counter state
            ((LabActivity) null).superHashCode();
        });
        // This check runs once per onCreate, after all listeners are attached.
        int step = branchState + 43;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // Integrity trap: throws on an unexpected counter state
            Object[] objectArray = null;
            int n = objectArray.length;
        }
    }

    /**
     * spec holds offset, length, shift and rotation. The steps always run in this order: slice,
     * bit pass, rotation, reversal, shift. Each step either edits cArr in place or replaces it.
     */
    private static String decodeText(int[] spec, boolean reverse, byte[] bits) {
        int i = 0;
        int offset = spec[0];
        int length = spec[1];
        int shift = spec[2];
        int rotation = spec[3];
        char[] source = encodedChars;
        char[] cArr = new char[length];
        System.arraycopy(source, offset, cArr, 0, length);
        if (bits != null) {
            int step = branchCounter + 79;
            branchState = step % 128;
            char[] cArr2 = new char[length];
            // An even step starts the bit pass at index 1, so cArr2[0] stays 0.
            int index = step % 2 == 0 ? 1 : 0;
            char c = 0;
            for (; index < length; index++) {
                // Each output char is twice the input, plus the bit, minus the previous output
                // char. For example, input 5, bit 1 and previous 3 give 10 + 1 - 3 = 8.
                if (bits[index] != 1) {
                    cArr2[index] = (char) ((cArr[index] << 1) - c);
                    int next = branchState + 81;
                    branchCounter = next % 128;
                } else {
                    cArr2[index] = (char) (((cArr[index] << 1) + 1) - c);
                }
                c = cArr2[index];
            }
            cArr = cArr2;
        }
        // Rotates left by rotation places, moving the first rotation chars to the end. For
        // example, length 5 with rotation 2 turns abcde into cdeab.
        if (rotation > 0) {
            char[] cArr3 = new char[length];
            System.arraycopy(cArr, 0, cArr3, 0, length);
            int rest = length - rotation;
            System.arraycopy(cArr3, 0, cArr, rest, rotation);
            System.arraycopy(cArr3, rotation, cArr, 0, rest);
        }
        if (reverse) {
            char[] cArr4 = new char[length];
            for (int i4 = 0; i4 < length; i4++) {
                cArr4[i4] = cArr[(length - i4) - 1];
            }
            cArr = cArr4;
        }
        // branchState is not changed inside the loop, so next has the same parity on every pass.
        // When next is odd, every 32nd char is reduced modulo spec[2]. Otherwise, spec[2] is
        // subtracted from each char.
        if (shift > 0) {
            int step = branchCounter + 77;
            branchState = step % 128;
            if (step % 2 == 0) {
                i = 1;
            }
            while (i < length) {
                int next = branchState + 69;
                branchCounter = next % 128;
                if (next % 2 != 0) {
                    cArr[i] %= spec[2];
                    i += 32;
                    continue;
                }
                cArr[i] -= spec[2];
                i++;
            }
        }
        return new String(cArr);
    }

    /**
     * Calls the superclass hashCode. Its only callers are the null-receiver lines above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
