/*
 * Base activity that shared screens can extend for window styling, lifecycle hooks and small
 * helpers. onCreate removes one saved-state entry before the framework restores state. It then
 * styles the status and navigation bars through ImmersionBar, using three overridable hooks, and
 * registers a listener that finishes the activity on message 3023. onDestroy unregisters that
 * listener. onResume and onPause mirror each other: activity tracking, shake-to-upload logging,
 * mActiveFlag, dispatcher posts and, below API 21, cookie sync. One static ActivityResultHandler
 * is shared by all instances and receives forwarded activity results.
 */
package com.quavatro.ingkee.common.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galleza.lovemoons.R;
import com.quavatro.ingkee.log.upload.manager.LogUploadManager;
import com.tencent.bugly.crashreport.CrashReport;

import o.MessageDispatcher;
import com.gyf.immersionbar.ImmersionBar;
import common.UserManager;
import o.ImmersionCleaner;
import o.LogFiles;
import o.MessageHandler;
import o.PermissionGrants;
import o.PermissionUtils;
import o.TeaCipher;
import util.ActivityTracker;

public class IngKeeBaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";
    private static int stateA = 1;
    private static int stateB = 0;
    /**
     * Process-wide, not per activity: whichever handler was set last receives results from every
     * instance, and volatile makes a handler set on one thread visible to the others.
     */
    private static volatile ActivityResultHandler sResultHandler = null;
    /**
     * Key for decode; each call clones it, so the cipher works on a copy and the shared array
     * stays untouched.
     */
    private static int[] cipherKey = {};
    /**
     * True only between an onResume that found the storage and phone permissions granted and the
     * next onPause.
     */
    public boolean mActiveFlag = false;
    /**
     * Constructed with the activity, so it is bound to the looper of the thread that creates the
     * activity.
     */
    public Handler mHandler = new Handler();
    /**
     * Finishes this activity whenever message 3023 is dispatched, whatever the message arguments;
     * it is registered in onCreate and removed in onDestroy.
     */
    private MessageHandler appExitListener = new MessageHandler() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            IngKeeBaseActivity.this.finish();
        }
    };

    /**
     * Default bar color, the white resource; it is used only while isStatusBarColorTransparent
     * returns false, so subclasses override both hooks together.
     */
    public int getStatusBarColor() {
        int i = stateA + 45;
        stateB = i % 128;
        int color = com.quavatro.ingkee.common.R.color.inke_color_white;
        int i2 = stateA + 117;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            ((IngKeeBaseActivity) null).hashCode();
        }
        return color;
    }

    private void registerEventListener() {
        int i = stateB + 103;
        stateA = i % 128;
        MessageDispatcher.getInstance().register(3023, this.appExitListener);
        int i2 = stateB + 79;
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private void unregisterEventListener() {
        int i = stateB + 79;
        stateA = i % 128;
        MessageDispatcher.getInstance().unregister(3023, this.appExitListener);
        int i2 = stateA + 103;
        stateB = i2 % 128;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A ColorDrawable with value 0 is fully transparent ARGB, so no window background is drawn
        // behind the content views.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        int i = stateB + 35;
        stateA = i % 128;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i = stateB + 111;
        stateA = i % 128;
        if (savedInstanceState != null) {
            int i2 = stateA + 75;
            stateB = i2 % 128;
            // The entry is removed before super.onCreate, so the framework never sees it when
            // restoring from the bundle; the key comes from decode plus a code point taken from a
            // string resource.
            savedInstanceState.remove(decode(new int[]{}, getResources().getString(R.string.srl_component_falsify).substring(0, 3).codePointAt(1) - 90).intern());
        }
        super.onCreate(savedInstanceState);
        try {
            ImmersionBar with = ImmersionBar.with(this);
            // Bar styling is chosen from the overridable hooks; any exception from ImmersionBar is
            // reported to crash reporting instead of aborting onCreate.
            if (!isStatusBarColorTransparent()) {
                with.statusBarColor(getStatusBarColor());
            } else {
                int i3 = stateB + 79;
                stateA = i3 % 128;
                with.transparentStatusBar();
            }
            with.statusBarDarkFont(isDarkFont()).navigationBarDarkIcon(true).init();
        } catch (Exception e) {
            CrashReport.postCatchedException(new Exception("immersion bar init error.", e));
        }
        // Registered last, so a 3023 message cannot finish the activity before window setup is
        // done.
        registerEventListener();
    }

    /**
     * Hook for subclasses: returning true makes onCreate request a transparent status bar and
     * ignore getStatusBarColor.
     */
    public boolean isStatusBarColorTransparent() {
        int i = stateA + 81;
        stateB = i % 128;
        return false;
    }

    /**
     * Hook for subclasses: the result becomes statusBarDarkFont, so the default true asks for dark
     * status-bar icons over the white default color.
     */
    public boolean isDarkFont() {
        int i = stateA + 45;
        stateB = i % 128;
        int i2 = stateA + 105;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return true;
    }

    @Override
    public void onPause() {
        int i = stateB + 33;
        stateA = i % 128;
        super.onPause();
        // Undoes onResume: it stops tracking and shake detection, clears mActiveFlag and posts
        // message 2090 through the dispatcher.
        ActivityTracker.INSTANCE.release(this);
        LogUploadManager.getInstance().stopShake();
        this.mActiveFlag = false;
        MessageDispatcher.getInstance().post(2090, 0, 0, null);
        // Below API 21, WebView cookies need the CookieSyncManager; syncing stops here and
        // restarts in onResume.
        if (Build.VERSION.SDK_INT < 21) {
            int i3 = stateB + 7;
            stateA = i3 % 128;
            CookieSyncManager createInstance = CookieSyncManager.createInstance(getApplication());
            if (createInstance != null) {
                createInstance.stopSync();
            }
        }
        int i4 = stateB + 109;
        stateA = i4 % 128;
        if (i4 % 2 == 0) {
            ((IngKeeBaseActivity) null).hashCode();
        }
    }

    @Override
    public void onResume() {
        int i = stateA + 77;
        stateB = i % 128;
        super.onResume();
        ActivityTracker.INSTANCE.track(this);
        // while a screen is in front, shaking the phone uploads the app's log (LogUploadManager's shake report)
        String uid = String.valueOf(UserManager.getInstance().getUid());
        // The same uid string fills two parameters; the file list comes from LogFiles.getPaths at
        // every resume.
        LogUploadManager.getInstance().startShake(this, uid, uid, LogFiles.getPaths(), 0);
        // The flag is set and a message is posted only if the storage and phone permission group
        // is granted; otherwise mActiveFlag keeps the false that onPause left.
        if (PermissionGrants.areGranted(PermissionUtils.STORAGE_AND_PHONE)) {
            int i2 = stateA + 63;
            stateB = i2 % 128;
            if (i2 % 2 != 0) {
                this.mActiveFlag = true;
                MessageDispatcher.getInstance().post(21397, 0, 0, null);
            } else {
                this.mActiveFlag = true;
                MessageDispatcher.getInstance().post(2089, 0, 0, null);
            }
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager createInstance = CookieSyncManager.createInstance(getApplication());
            if (createInstance != null) {
                createInstance.startSync();
            }
        }
    }

    @Override
    public void onDestroy() {
        int i = stateB + 65;
        stateA = i % 128;
        if (i % 2 == 0) {
            super.onDestroy();
            unregisterEventListener();
            ((IngKeeBaseActivity) null).hashCode();
        } else {
            super.onDestroy();
            unregisterEventListener();
        }
        // Helpers are released only after super.onDestroy and after unregistering the 3023
        // listener.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(null);
            int i3 = stateA + 117;
            stateB = i3 % 128;
        }
        // These three calls free the ImmersionBar state that onCreate set up for this activity.
        ImmersionCleaner.unbind(this);
        ImmersionCleaner.clearCache(this);
        ImmersionCleaner.release(this);
        int i4 = stateA + 31;
        stateB = i4 % 128;
    }

    protected void keepScreenOn() {
        int i = stateA + 83;
        stateB = i % 128;
        if (i % 2 != 0) {
            getWindow().addFlags(30284);
        } else {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display awake
            // while this window is visible.
            getWindow().addFlags(128);
        }
    }

    /**
     * Receives the calling activity together with requestCode, resultCode and data, so one static
     * handler can serve results for all instances.
     */
    public interface ActivityResultHandler {
        void onActivityResult(IngKeeBaseActivity ingKeeBaseActivity, int i, int i2, Intent intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i = stateB + 47;
        stateA = i % 128;
        if (i % 2 != 0) {
            // super runs first, so fragments get their results before the shared handler; a null
            // handler means the result is simply dropped.
            super.onActivityResult(requestCode, resultCode, data);
            ActivityResultHandler resultHandler2 = getResultHandler();
            if (resultHandler2 != null) {
                resultHandler2.onActivityResult(this, requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            ActivityResultHandler resultHandler3 = getResultHandler();
            int i4 = 68 / 0;
            if (resultHandler3 != null) {
                resultHandler3.onActivityResult(this, requestCode, resultCode, data);
            }
        }
        int i2 = stateA + 105;
        stateB = i2 % 128;
    }

    /**
     * Makes the field focusable and focused first, because the input method only attaches to the
     * focused view. It returns the manager's answer, or false if any step throws.
     */
    public boolean showSoftInput(Context context, EditText et) {
        int i = stateB + 103;
        stateA = i % 128;
        boolean z;
        try {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            // "input_method" is Context.INPUT_METHOD_SERVICE, and flag 2 is
            // InputMethodManager.SHOW_FORCED.
            z = ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(et, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        int i2 = stateB + 27;
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            ((IngKeeBaseActivity) null).hashCode();
        }
        return z;
    }

    /**
     * Returns without acting when activity is null or no view holds focus, since the window token
     * is taken from the focused view.
     */
    public void hideSoftInput(Activity activity) {
        if (activity == null) {
            int i = stateB + 75;
            stateA = i % 128;
            if (i % 2 == 0) {
                ((IngKeeBaseActivity) null).hashCode();
            }
            return;
        }
        View currentFocus;
        try {
            currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int i3 = stateB + 103;
        stateA = i3 % 128;
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; failures are printed and swallowed.
        try {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unpacks each pair of ints into four chars and runs them through the cipher.
    private static String decode(int[] iArr, int i) {
        char[] cArr;
        int i2;
        char[] cArr2;
        int[] miyao;
        // The argument i is the number of chars kept, so padding left by the four-char blocks is
        // trimmed in the final String constructor.
        int i3 = stateA + 77;
        stateB = i3 % 128;
        if (i3 % 2 == 0) {
            cArr = new char[4];
            cArr2 = new char[iArr.length << 1];
            miyao = cipherKey.clone();
            i2 = 0;
        } else {
            cArr = new char[3];
            cArr2 = new char[iArr.length >> 1];
            miyao = cipherKey.clone();
            i2 = 1;
        }
        while (i2 < iArr.length) {
            int i4 = stateA + 55;
            stateB = i4 % 128;
            // Each int gives two chars: shifting right by 16 keeps bits 16–31, and the plain cast
            // keeps bits 0–15.
            cArr[0] = (char) (iArr[i2] >> 16);
            cArr[1] = (char) iArr[i2];
            int next = i2 + 1;
            cArr[2] = (char) (iArr[next] >> 16);
            cArr[3] = (char) iArr[next];
            // Decrypts the four-char block in place with the cloned key; for a four-int input the
            // loop runs at indexes 0 and 2 and fills chars 0–3, then 4–7, of an eight-char buffer.
            TeaCipher.process(cArr, miyao, false);
            cArr2[i2 << 1] = cArr[0];
            cArr2[(i2 << 1) + 1] = cArr[1];
            cArr2[(i2 << 1) + 2] = cArr[2];
            cArr2[(i2 << 1) + 3] = cArr[3];
            i2 += 2;
        }
        return new String(cArr2, 0, i);
    }

    /**
     * Replaces any earlier handler for every instance; passing null stops forwarding.
     */
    public static void setResultHandler(ActivityResultHandler resultHandler2) {
        int i = stateA + 53;
        stateB = i % 128;
        sResultHandler = resultHandler2;
        if (i % 2 != 0) {
            ((IngKeeBaseActivity) null).hashCode();
        }
        int i3 = stateA + 65;
        stateB = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Reads the volatile field once, so the caller checks and uses the same handler even if
     * another thread changes it meanwhile.
     */
    public static ActivityResultHandler getResultHandler() {
        int i = stateB + 29;
        stateA = i % 128;
        ActivityResultHandler handler = sResultHandler;
        int i2 = stateA + 57;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            ((IngKeeBaseActivity) null).hashCode();
        }
        return handler;
    }
}
