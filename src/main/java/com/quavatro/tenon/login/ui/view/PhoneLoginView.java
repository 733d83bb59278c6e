/*
 * A successful code request stores a request id, which the later bind or sign-in call sends back
 * with the number and the typed code. Each request's subscription is collected so release can drop
 * answers still on their way, and every answer is handled on the main thread because it shows
 * toasts or starts screens. fromPage and phoneNumber must be set before initView, which is the
 * only place the views are found and the buttons wired.
 */
package com.quavatro.tenon.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galleza.lovemoons.HomeActivity;
import com.galleza.lovemoons.SexCompleteActivity;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.account.model.UserInfoCtrl;
import com.quavatro.tenon.login.model.PhoneLoginCtrl;

import app.LoginManager;
import o.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The phone page of PhoneLoginActivity: a phone number asks for a code (PhoneLoginCtrl.getPhoneVoiceCode), and the
 * number with that code signs in (PhoneLoginCtrl.phoneLogin, its result handed to LoginManager.login) or, when the
 * page was opened for binding (fromPage "LOGIN_PHONE_BIND"), binds the number (PhoneLoginCtrl.bindPhone).
 * The page closes once that succeeds; a sign-in goes on to the gender choice for a new account, else to the home screen.
 */
public class PhoneLoginView extends LinearLayout {
    /**
     * The region code sent with every code request.
     */
    private static final String REGION = "86";

    /**
     * Decides in login whether the number is bound or used to sign in, and is also sent with the
     * code request.
     */
    public String fromPage = "";
    /**
     * Read only by initView, as the number to prefill.
     */
    public String phoneNumber = "";

    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Empty until a code request succeeds, and then sent as it stands; a later code request
     * replaces it.
     */
    private String requestId = "";
    /**
     * clear, unlike unsubscribe, leaves the set usable, so requests can still be added after
     * release.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_phone_login, this);
    }

    /**
     * Must run after the constructor has inflated the layout; before it, the fields are null and
     * the buttons do nothing.
     */
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
        }
        findViewById(R.id.tv_get_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    /**
     * Read fresh each time, so a number edited after asking for the code is the one the login
     * sends.
     */
    private String phone() {
        return phoneEdit.getText().toString().trim();
    }

    private void requestCode() {
        if (TextUtils.isEmpty(phone())) {
            ToastUtils.show(getContext(), getContext().getString(R.string.login_phone_empty));
            return;
        }
        // Observed on the main thread because both branches show a toast.
        subscriptions.add(PhoneLoginCtrl.getPhoneVoiceCode(null, phone(), REGION, "", fromPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        requestId = result.getData().request_id;
                        ToastUtils.show(getContext(), getContext().getString(R.string.login_code_sent));
                    } else {
                        showError(result.getMessage());
                    }
                }, e -> showError(e.getMessage())));
    }

    private void login() {
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone()) || TextUtils.isEmpty(code)) {
            ToastUtils.show(getContext(), getContext().getString(R.string.login_code_empty));
            return;
        }
        // The bind path signs nobody in; on success it only stores the number in LoginManager and
        // closes the page.
        if ("LOGIN_PHONE_BIND".equals(fromPage)) {
            subscriptions.add(PhoneLoginCtrl.bindPhone(null, requestId, phone(), code, "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            LoginManager.getInstance().setPhone(phone());
                            close();
                        } else {
                            showError(result.getMessage());
                        }
                    }, e -> showError(e.getMessage())));
            return;
        }
        // The current uid is sent along with the number and the code.
        subscriptions.add(PhoneLoginCtrl.phoneLogin(null, requestId, phone(), code, "", LoginManager.getInstance().getUid(), "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both the server's success and LoginManager's acceptance of the data are
                    // needed; if login is refused, the server's message, or the fallback text, is
                    // shown.
                    if (result.isSuccess() && LoginManager.getInstance().login(result.getData())) {
                        // Runs unobserved in the background; its failure is only logged by
                        // DefaultSubscriber and does not stop the sign-in.
                        UserInfoCtrl.getUserInfo(null, LoginManager.getInstance().getUid()).subscribe(new DefaultSubscriber<>("PhoneLoginView getUserInfo"));
                        // the home screen, and over it the gender choice for a new account (which closes to the home)
                        getContext().startActivity(new Intent(getContext(), HomeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        if (result.getData().first_login) {
                            SexCompleteActivity.Companion.start(getContext());
                        }
                        // Closed after the new screens are started, so the page does not linger
                        // over them.
                        close();
                    } else {
                        showError(result.getMessage());
                    }
                }, e -> showError(e.getMessage())));
    }

    private void showError(String message) {
        ToastUtils.show(getContext(), TextUtils.isEmpty(message) ? getContext().getString(R.string.login_failed) : message);
    }

    private void close() {
        // When the view sits in a context that is not an Activity, nothing is closed.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void release() {
        // Unsubscribes every pending request, so an answer arriving after this shows no toast and
        // starts no screen.
        subscriptions.clear();
    }
}
