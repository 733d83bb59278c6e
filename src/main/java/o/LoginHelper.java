/*
 * Runs three sign-in flows (WeChat, QQ, and one-tap phone login through JVerificationInterface)
 * and reports each outcome to the LoginListener and LoginStatistics. Each flow gets a credential
 * from the platform SDK, exchanges it with the server through the model layer, then maps the reply
 * to onLoginFail or onLoginSuccess, tagged with a login-type string. The WeChat and phone flows
 * first fetch a TokenProvider token, and a reply code of 2024 opens a YiDunDialog instead of
 * either callback. The wxAccount and tencent handles are created lazily and freed by release().
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.network.H5Url;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.model.AccountCtrl;
import com.quavatro.tenon.login.model.LoginModel;
import com.quavatro.tenon.login.model.PhoneLoginCtrl;
import com.quavatro.tenon.login.ui.dialog.LoginDialogActivity;
import com.quavatro.tenon.login.ui.dialog.YiDunDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;

import app.LoginUiListener;
import util.DisplayUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class LoginHelper {
    private Context context;
    private Tencent tencent;
    private LoginListener loginView;
    private WXAccount wxAccount;
    /**
     * Holds the last dialog opened by showYiDunDialog; each new one replaces it.
     */
    private YiDunDialog yiDunDialog = null;

    public LoginHelper(LoginListener loginView, Context context) {
        this.loginView = loginView;
        this.context = context;
    }

    /**
     * Null-checks both SDK handles, so it works whether or not any flow ran, and always closes the
     * phone-login auth page.
     */
    public void release() {
        if (this.wxAccount != null) {
            this.wxAccount.release();
        }
        if (this.tencent != null) {
            this.tencent.releaseResource();
        }
        JVerificationInterface.dismissLoginAuthActivity();
    }

    public void loginWithWechat(Context context) {
        // Fetched once per helper; the context passed on later calls is not used for it.
        if (this.wxAccount == null) {
            this.wxAccount = WXAccount.getInstance(context);
        }
        // Without the WeChat app, only a toast is shown and no listener callback fires.
        if (!this.wxAccount.isWxAppInstalled()) {
            ToastUtils.show(context, AppContext.getString(R.string.share_fail_not_install_tip));
        } else {
            this.wxAccount.login();
        }
    }

    /**
     * Receives the WeChat auth result, so it only has work after loginWithWechat started a login.
     * A "get_weixin_code" event with extras starts the server login. Any event without extras,
     * whatever its type, counts as a failed authorization. An event of another type that has
     * extras is ignored.
     */
    public void onEventMainThread(WechatAuthEvent event) {
        if (event != null) {
            if (event.type.equals("get_weixin_code") && event.extras != null) {
                this.loginView.onLoginStart("login_type_wx");
                LoginStatistics.instance.reportLogin("weixin", Integer.valueOf(0), null, LoginDialogActivity.source);
                // With the service switch on, the auth code is sent to the server directly;
                // otherwise the WXAccount handles the response itself.
                if (ServiceInfoManager.getInstance().getSwitch("wechat_code_login")) {
                    toLoginWithWechat(event.extras.getString("_wxapi_sendauth_resp_token"), AccountCtrl.encryptSecret("", ""));
                } else if (this.wxAccount != null) {
                    this.wxAccount.handleAuthResponse(event.extras);
                }
            } else if (event.extras == null) {
                LoginStatistics.instance.reportLogin("weixin", Integer.valueOf(-1), AppContext.getString(R.string.login_request_wx_unionid_failure), LoginDialogActivity.source);
                ToastUtils.show("授权失败");
            }
        }
    }

    /**
     * Requests a TokenProvider token first, then sends the WeChat code, extra and token as one
     * LoginRequest; onToken returns null and the outcome is handled in the LoginCallback.
     */
    public void toLoginWithWechat(final String wechatCode, String extra) {
        TokenProvider.requestToken(new TokenProvider.TokenCallback() {
            @Override
            public String onToken(int code, String msg, String token) {
                IKLog.i("phoneLoginView", "msg==" + msg, new Object[0]);
                // A non-200 token reply is sent as an empty token rather than aborting the login.
                if (code != 200) {
                    token = "";
                }
                LoginModel.loadLogin(new LoginRequest("weixin", wechatCode, extra, token), new LoginCallback() {
                    @Override
                    public void onResult(Object data, int flag) {
                        handleResult((LoginResultModel) data, flag);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleResult(LoginResultModel loginResultModel, int flag) {
                        // Flag 2024 is checked first, so a non-null model with that flag shows the
                        // dialog and fires neither onLoginFail nor onLoginSuccess, even if the
                        // model reports success.
                        if (flag == 2024 && loginResultModel != null) {
                            LoginHelper.this.showYiDunDialog(LoginHelper.this.context, loginResultModel.error_msg);
                        } else if (loginResultModel == null || !loginResultModel.isSuccess()) {
                            // Fallback message for statistics when no model came back.
                            String error = "result null";
                            if (loginResultModel != null) {
                                error = loginResultModel.error_msg;
                            }
                            LoginStatistics.instance.reportLoginResult("weixin", Integer.valueOf(0), flag, error, LoginDialogActivity.source);
                            LoginHelper.this.loginView.onLoginFail(loginResultModel, "login_type_wx");
                        } else {
                            // First argument is 1 for a first-time login and 0 otherwise.
                            LoginStatistics.instance.reportLoginResult("weixin", Integer.valueOf(loginResultModel.first_login ? 1 : 0), Integer.valueOf(0), null, LoginDialogActivity.source);
                            LoginHelper.this.loginView.onLoginSuccess(loginResultModel, "login_type_wx");
                        }
                    }
                });
                return null;
            }
        });
    }

    /**
     * Created once, bound to the app key and the activity of the first call, then reused by later
     * calls.
     */
    public void loginWithQQ(Activity loginActivity) {
        if (this.tencent == null) {
            this.tencent = Tencent.createInstance(new QQShareManager().getAppKey(), loginActivity);
        }
        this.tencent.login(loginActivity, "all", new LoginUiListener() {
            @Override
            protected void handleResponse(JSONObject values) {
                // A null response fails at once with dm_error -1 and no onLoginStart, so the
                // listener sees a failure without a start.
                if (values == null) {
                    LoginStatistics.instance.reportLogin("qq", Integer.valueOf(-1), "error", LoginDialogActivity.source);
                    LoginResultModel loginResultModel = new LoginResultModel();
                    loginResultModel.dm_error = -1;
                    loginResultModel.error_msg = "";
                    LoginHelper.this.loginView.onLoginFail(loginResultModel, "login_type_qq");
                    return;
                }
                LoginHelper.this.loginView.onLoginStart("login_type_qq");
                try {
                    String token = values.getString("access_token");
                    String expires = values.getString("expires_in");
                    String qq_openid = values.getString("openid");
                    // The SDK receives the token only when all three fields are non-empty, yet the
                    // server login below runs either way with the values read.
                    if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(qq_openid))) {
                        LoginHelper.this.tencent.setAccessToken(token, expires);
                        LoginHelper.this.tencent.setOpenId(qq_openid);
                    }
                    LoginStatistics.instance.reportLogin("qq", Integer.valueOf(0), null, LoginDialogActivity.source);
                    LoginHelper.this.toLoginWithQQ(qq_openid, token);
                } catch (final JSONException e) {
                    LoginStatistics.instance.reportLogin("qq", Integer.valueOf(-1), e.toString(), LoginDialogActivity.source);
                    CrashReport.postCatchedException(new Exception("QQ登录错误", e));
                    LoginResultModel loginResultModel = new LoginResultModel();
                    loginResultModel.error_msg = "";
                    loginResultModel.dm_error = -1;
                    LoginHelper.this.loginView.onLoginFail(loginResultModel, "login_type_qq");
                }
            }
        });
    }

    public void toLoginWithQQ(String openid, String accessToken) {
        // Results are observed on the main thread, so listener callbacks run there; all result
        // handling happens in doOnNext before the DefaultSubscriber receives the item.
        AccountCtrl.loginWithThirdPlatform("qq", openid, accessToken, DeviceInfo.getDeviceId(), "", null).observeOn(AndroidSchedulers.mainThread()).doOnNext(result -> {
            if (result != null) {
                LoginResultModel model = result.getData();
                // A non-zero error code fails with the server's model as given, which may be null;
                // only the next branch builds a model, for a zero code with missing data.
                if (result.getErrorCode() != 0) {
                    LoginStatistics.instance.reportLoginResult("qq", Integer.valueOf(0), Integer.valueOf(result.getErrorCode()), result.getMessage(), LoginDialogActivity.source);
                    LoginHelper.this.loginView.onLoginFail(result.getData(), "login_type_qq");
                } else if (model == null) {
                    LoginStatistics.instance.reportLoginResult("qq", Integer.valueOf(0), Integer.valueOf(result.getErrorCode()), result.getMessage(), LoginDialogActivity.source);
                    LoginResultModel loginResultModel = new LoginResultModel();
                    loginResultModel.dm_error = result.getErrorCode();
                    loginResultModel.error_msg = result.getMessage();
                    LoginHelper.this.loginView.onLoginFail(loginResultModel, "login_type_qq");
                } else {
                    LoginStatistics.instance.reportLoginResult("qq", Integer.valueOf(model.first_login ? 1 : 0), Integer.valueOf(0), null, LoginDialogActivity.source);
                    LoginHelper.this.loginView.onLoginSuccess(model, "login_type_qq");
                }
            } else {
                // A null result is reported with code -1 and the message "result null".
                LoginStatistics.instance.reportLoginResult("qq", Integer.valueOf(0), Integer.valueOf(-1), "result null", LoginDialogActivity.source);
                LoginResultModel loginResultModel2 = new LoginResultModel();
                loginResultModel2.dm_error = -1;
                loginResultModel2.error_msg = "";
                LoginHelper.this.loginView.onLoginFail(loginResultModel2, "login_type_qq");
            }
        }).subscribe(new DefaultSubscriber("LoginActivity loginWithThirdPlatformJ()"));
    }

    /**
     * Returns the JVerificationInterface verdict on whether one-tap login can be attempted;
     * prepareFastPhoneLogin does not check it itself.
     */
    public boolean canFastPhoneLogin(Context context) {
        return JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * The UI config is installed before loginAuth is called, so the page that call opens uses it.
     */
    public void prepareFastPhoneLogin(final Context context) {
        JVerificationInterface.setCustomUIWithConfig(prepareFastLoginUI(context));
        JVerificationInterface.loginAuth(context, true, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                IKLog.i("toFastPhoneLogin [" + code + "]operator=" + operator);
                // Code 6000 carries the verification token and proceeds to server login. Code 6002
                // is ignored without closing the page or showing a toast. Every other code closes
                // the page and shows a failure toast.
                if (code == 6000) {
                    LoginHelper.this.loginView.onLoginStart("login_type_fast_phone");
                    LoginHelper.this.toLoginWithFastPhone(token);
                } else if (code != 6002) {
                    JVerificationInterface.dismissLoginAuthActivity();
                    ToastUtils.show("一键登录失败，请尝试其他登录方式");
                }
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                IKLog.i("toFastPhoneLogin [onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }

    private JVerifyUIConfig prepareFastLoginUI(Context context) {
        // References the logo drawable through its R field, while the builder below names the same
        // image only by the string "ic_login_logo".
        IKLog.d("keep res" + R.drawable.ic_login_logo);
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // Screen height in pixels divided by density gives dp. A 2340 px screen at density 3.0
        // gives 780, so the privacy offset below, max(35 - 780, 0), is 0; it is positive only for
        // heights under 35 dp.
        int logoMargin = (int) (((float) DisplayUtils.getScreenHeight(context)) / Resources.getSystem().getDisplayMetrics().density);
        builder.setAuthBGImgPath("login_bg_jiguang").setNavTransparent(true).setNavText("").setStatusBarColorWithNav(true).setNavReturnBtnHidden(true).setLogoWidth(90).setLogoHeight(90).setLogoHidden(false).setLogoOffsetY(120).setLogoImgPath("ic_login_logo").setNumberColor(-1).setNumberSize(20).setNumFieldOffsetY(268).setSloganTextColor(-6710887).setSloganOffsetY(303).setSloganTextSize(12).setLogBtnText("本机号码一键登录").setLogBtnTextColor(-1).setLogBtnImgPath("rect_corner30_cd7cff_to_ff5555").setLogBtnWidth(260).setLogBtnHeight(50).setLogBtnTextSize(14).setLogBtnOffsetY(340).setAppPrivacyOne(context.getString(R.string.login_terms_suffix), H5Url.USER_AGREEMENT.getUrl()).setAppPrivacyTwo(context.getString(R.string.login_terms_secret), H5Url.PRIVACY_AGREEMENT.getUrl()).setAppPrivacyColor(-1, -343031).setUncheckedImgPath("bg_fast_phone_login_null").setCheckedImgPath("bg_fast_phone_login_null").setPrivacyState(true).setPrivacyOffsetY(Math.max(35 - logoMargin, 0));
        // These two setters are applied through reflection on the same builder, after the chain
        // and before build.
        setPrivacyNavColor(builder, -343031);
        setPrivacyNavTitleTextColor(builder, -343031);
        List<View> customViews = this.loginView.requireFastLoginUI();
        // Each view the listener supplies is added with a no-op click handler.
        for (int i = 0; i < customViews.size(); i++) {
            builder.addCustomView(customViews.get(i), false, (viewContext, customView) -> {
            });
        }
        return builder.build();
    }

    /**
     * getDeclaredMethod searches only the builder's runtime class, not inherited methods, and
     * setAccessible lifts access checks. On any of the three reflection failures the stack trace
     * is printed, the color stays unset and building continues.
     */
    private void setPrivacyNavColor(JVerifyUIConfig.Builder builder, int color) {
        try {
            Method setPrivacyNavColor = builder.getClass().getDeclaredMethod("setPrivacyNavColor", new Class[]{Integer.TYPE});
            setPrivacyNavColor.setAccessible(true);
            setPrivacyNavColor.invoke(builder, new Object[]{Integer.valueOf(color)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Same reflective pattern as setPrivacyNavColor, applied to the privacy page title text color.
     */
    private void setPrivacyNavTitleTextColor(JVerifyUIConfig.Builder builder, int color) {
        try {
            Method setPrivacyNavTitleTextColor = builder.getClass().getDeclaredMethod("setPrivacyNavTitleTextColor", new Class[]{Integer.TYPE});
            setPrivacyNavTitleTextColor.setAccessible(true);
            setPrivacyNavTitleTextColor.invoke(builder, new Object[]{Integer.valueOf(color)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Like the WeChat flow, fetches a TokenProvider token first and substitutes an empty one for a
     * non-200 code. It then sends that token with the verification token to
     * PhoneLoginCtrl.fastLogin.
     */
    public void toLoginWithFastPhone(final String verifyToken) {
        TokenProvider.requestToken(new TokenProvider.TokenCallback() {
            @Override
            public String onToken(final int code, final String msg, final String identifier) {
                IKLog.i("phoneLoginView", "code==" + code + "~~msg==" + msg, new Object[0]);
                String token = identifier;
                if (code != 200) {
                    token = "";
                }
                PhoneLoginCtrl.fastLogin(verifyToken, token).subscribe(result -> {
                    // Checked first: a reply whose model has dm_error 2024 opens the dialog and
                    // fires neither listener callback.
                    if (result != null && result.getData() != null && result.getData().dm_error == 2024 && result.getData() != null) {
                        LoginHelper.this.showYiDunDialog(LoginHelper.this.context, result.getData().error_msg);
                    } else if (result == null) {
                        IKLog.e("fast login failed");
                        LoginStatistics.instance.reportLoginResult("fast_phone", 0, -1, "result null", LoginDialogActivity.source);
                        LoginResultModel loginResultModel = new LoginResultModel();
                        loginResultModel.dm_error = 10001;
                        loginResultModel.error_msg = "";
                        LoginHelper.this.loginView.onLoginFail(loginResultModel, "login_type_fast_phone");
                    } else if (!result.isSuccess() || result.getData() == null) {
                        IKLog.e("fast login failed");
                        LoginResultModel loginResultModel2 = result.getData();
                        if (loginResultModel2 == null) {
                            loginResultModel2 = new LoginResultModel();
                            loginResultModel2.dm_error = 10002;
                            loginResultModel2.error_msg = "";
                        }
                        LoginStatistics.instance.reportLoginResult("fast_phone", 0, Integer.valueOf(result.getErrorCode()), result.getMessage(), LoginDialogActivity.source);
                        LoginHelper.this.loginView.onLoginFail(loginResultModel2, "login_type_fast_phone");
                    } else {
                        LoginStatistics.instance.reportLoginResult("fast_phone", Integer.valueOf(result.getData().first_login ? 1 : 0), 0, null, LoginDialogActivity.source);
                        LoginHelper.this.loginView.onLoginSuccess(result.getData(), "login_type_fast_phone");
                    }
                }, throwable -> {
                    IKLog.e("fast login failed");
                    LoginResultModel loginResultModel = new LoginResultModel();
                    loginResultModel.dm_error = 10001;
                    loginResultModel.error_msg = Log.getStackTraceString(throwable);
                    LoginStatistics.instance.reportLoginResult("fast_phone", 0, Integer.valueOf(loginResultModel.dm_error), loginResultModel.error_msg, LoginDialogActivity.source);
                    LoginHelper.this.loginView.onLoginFail(loginResultModel, "login_type_fast_phone");
                });
                return null;
            }
        });
    }

    /**
     * Does nothing without a context, and any exception while building or showing the dialog is
     * swallowed, so such a flow ends with no listener callback.
     */
    private void showYiDunDialog(Context context, String msg) {
        if (context != null) {
            try {
                this.yiDunDialog = new YiDunDialog(context, msg);
                this.yiDunDialog.show();
            } catch (Exception e) {

            }
        }
    }
}
