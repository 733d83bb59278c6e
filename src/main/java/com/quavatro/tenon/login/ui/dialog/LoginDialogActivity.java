package com.quavatro.tenon.login.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galleza.lovemoons.HomeActivity;
import com.galleza.lovemoons.SexCompleteActivity;
import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity;
import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.account.model.UserInfoCtrl;
import com.quavatro.tenon.login.ui.PhoneLoginActivity;

import java.util.Collections;
import java.util.List;

import app.LoginManager;
import de.greenrobot.event.EventBus;
import o.LoginHelper;
import o.LoginListener;
import o.ToastUtils;

/**
 * The login screen: one-tap phone sign-in (when the phone offers it), phone and code (PhoneLoginActivity), WeChat
 * and QQ, the third-party ways run by LoginHelper. A sign-in goes on to the gender choice for a new account, else
 * to the home screen; the screen closes once a user is signed in, whichever way.
 */
public class LoginDialogActivity extends IngKeeBaseActivity implements LoginListener {
    /** The page that opened the login, as the login statistics name it. */
    public static String source = "";

    private LoginHelper loginHelper;
    private final app.LoginListener closeOnLogin = new app.LoginListener() {
        @Override
        public void afterLogin() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);
        loginHelper = new LoginHelper(this, this);
        // WeChat's answer comes back as a WechatAuthEvent, which the helper handles
        EventBus.getDefault().register(loginHelper);
        LoginManager.getInstance().addListener(closeOnLogin);

        View fastPhone = findViewById(R.id.btn_login_fast_phone);
        fastPhone.setVisibility(loginHelper.canFastPhoneLogin(this) ? View.VISIBLE : View.GONE);
        fastPhone.setOnClickListener(v -> loginHelper.prepareFastPhoneLogin(this));
        findViewById(R.id.btn_login_phone).setOnClickListener(v -> startActivity(new Intent(this, PhoneLoginActivity.class)));
        findViewById(R.id.btn_login_wechat).setOnClickListener(v -> loginHelper.loginWithWechat(this));
        findViewById(R.id.btn_login_qq).setOnClickListener(v -> loginHelper.loginWithQQ(this));
    }

    @Override
    public void onDestroy() {
        LoginManager.getInstance().removeListener(closeOnLogin);
        EventBus.getDefault().unregister(loginHelper);
        loginHelper.release();
        super.onDestroy();
    }

    @Override
    public void onLoginStart(String loginType) {
    }

    @Override
    public void onLoginSuccess(LoginResultModel loginResultModel, String loginType) {
        if (!LoginManager.getInstance().login(loginResultModel)) {
            onLoginFail(loginResultModel, loginType);
            return;
        }
        UserInfoCtrl.getUserInfo(null, LoginManager.getInstance().getUid()).subscribe(new DefaultSubscriber<>("LoginDialogActivity getUserInfo"));
        // the home screen, and over it the gender choice for a new account (which closes to the home)
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        if (loginResultModel.first_login) {
            SexCompleteActivity.Companion.start(this);
        }
    }

    @Override
    public void onLoginFail(LoginResultModel loginResultModel, String loginType) {
        String message = loginResultModel != null ? loginResultModel.error_msg : null;
        ToastUtils.show(this, TextUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
    }

    @Override
    public List<View> requireFastLoginUI() {
        return Collections.emptyList();
    }

    @Override
    public void beforeLogin() {
    }

    @Override
    public void afterLogin() {
    }

    @Override
    public void beforeLogout() {
    }

    @Override
    public void afterLogout() {
    }
}
