/*
 * Hosts the phone login screen. It slides in from the bottom and sizes a spacer to the status bar.
 * It passes two intent extras to PhoneLoginView before initializing that view, and releases the
 * view on destroy. When the screen was opened from the phone-bind flow, pressing back posts a
 * LoginPhoneBindEvent before the normal back handling.
 */
package com.quavatro.tenon.login.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity;
import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.event.LoginPhoneBindEvent;
import com.quavatro.tenon.login.ui.view.PhoneLoginView;

import de.greenrobot.event.EventBus;
import util.StatusBarUtils;

public class PhoneLoginActivity extends IngKeeBaseActivity {
    private String fromPage = "";
    private String phoneNumber = "";
    private PhoneLoginView phoneLoginView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animateIn();
        setContentView(R.layout.activity_phone_login);
        // A width of 0 and a height equal to the status bar height push the layout's content below
        // the status bar.
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(0, StatusBarUtils.getStatusBarHeight(this));
        findViewById(R.id.statusBarSpace).setLayoutParams(statusBarParams);

        // getStringExtra returns null for a missing extra, so the "" defaults become null whenever
        // an extra is absent.
        fromPage = getIntent().getStringExtra("FROM_PHONE_LOGIN");
        phoneNumber = getIntent().getStringExtra("SET_PHONE_NUMBER");
        phoneLoginView = findViewById(R.id.layout_phone_view);
        // Both fields are filled before initView is called, so the view has them when it sets
        // itself up.
        phoneLoginView.fromPage = fromPage;
        phoneLoginView.phoneNumber = phoneNumber;
        phoneLoginView.initView();
    }

    public void finish() {
        super.finish();
        // The transition is overridden right after super.finish so that the screen slides out to
        // the bottom.
        animateOut();
    }

    public void onDestroy() {
        phoneLoginView.release();
        super.onDestroy();
    }

    private void animateIn() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.empyt_anim);
    }

    private void animateOut() {
        overridePendingTransition(R.anim.empyt_anim, R.anim.push_bottom_out);
    }

    public void onBackPressed() {
        // Comparing from the constant side does not throw when fromPage is null.
        if ("LOGIN_PHONE_BIND".equals(fromPage)) {
            EventBus.getDefault().post(new LoginPhoneBindEvent(true));
        }
        super.onBackPressed();
    }
}
