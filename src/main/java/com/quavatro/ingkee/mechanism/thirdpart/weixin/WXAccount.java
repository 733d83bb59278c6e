/*
 * Runs WeChat login through the WeChat open SDK as a process-wide singleton. login registers the
 * app and sends an auth request carrying a fresh random state. handleAuthResponse accepts only a
 * response whose state matches, then requests an access token for the returned code. onSuccess
 * with request code 0 stores the tokens and requests the user profile, and with code 1 completes
 * the profile and saves it. The app id and secret come from decode on first use and are cached in
 * static fields. release detaches the SDK handle and drops the singleton.
 */
package com.quavatro.ingkee.mechanism.thirdpart.weixin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.quavatro.ingkee.base.utils.rx.RxExecutors;
import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.bean.AccessTokenBean;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.bean.WxUserInfo;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.ingkee.mechanism.track.codegen.TrackLoginAuthThird;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.SoftReference;
import java.security.SecureRandom;

import o.FeatureFlags;
import o.RequestCallback;
import o.FetchUserInfoTask;
import o.AccessTokenTask;
import o.StringDecoder;
import util.SharedPrefs;
import common.UserManager;
import o.AppContext;
import o.ToastUtils;

public class WXAccount implements RequestCallback {
    /**
     * Null until the first getAppId call, which fills it once and reuses it afterwards.
     */
    private static String appId;
    private static String appSecret = null;
    /**
     * The constructor checks the referent immediately; if it is already gone, api is never
     * created.
     */
    private SoftReference<Context> contextRef;
    private final int zeroValue = 0;
    private final int oneValue = 1;
    /**
     * Null when construction found no context or after release. isWxAppInstalled and login
     * dereference it directly, so they need a constructed, unreleased instance.
     */
    public IWXAPI api;
    private static WXAccount instance = null;
    private static final SecureRandom stateRandom = new SecureRandom();
    /**
     * State of the pending login. login sets it and handleAuthResponse clears it after a match, so
     * each state is accepted at most once; a newer login replaces an older pending state.
     */
    private static String authState = null;
    /**
     * Input table for decode; encodedShorts is read only when this array is null.
     */
    private static byte[] encodedBytes = {-6, 103, 52, 85, 101, 100, 103, 31, 52, 87, 30, 109, 49, 84, 35, 103, -35,
            101, -8, -127, -43, -127, -48, -44, 118, -31, -126, -127, -107, 24, -125, 59, -59, -124};
    private static short[] encodedShorts;
    private static int keyBase = 940212937;
    private static int shiftBase = 24;
    private static int charOffset = -971805322;

    // Control-flow counters; on some parities the code deliberately throws.
    private static int seqA = 0;
    private static int seqB = 1;

    /**
     * Resets the token fields so the token and profile steps start empty, with openId as an empty
     * string.
     */
    public WXAccount(Context context) {
        this.userInfo = null;
        this.accessToken = null;
        this.refreshToken = null;
        this.expiresIn = 0;
        this.openId = "";
        this.contextRef = new SoftReference<>(context);
        if (this.contextRef.get() == null) {
            seqB = (seqA + 119) % 128;
            return;
        }
        this.api = WXAPIFactory.createWXAPI(this.contextRef.get(), getAppId(), false);
        seqA = (seqB + 101) % 128;
    }

    /**
     * The decoded, interned value is cached, so decode and the platform calls in its arguments run
     * only on the first call.
     */
    public static String getAppId() {
        int counter = seqA + 101;
        seqB = counter % 128;
        if (counter % 2 == 0) {
            int unused = ((Object[]) null).length;
        }
        if (appId == null) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            appId = decode((byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) - 96), -940212937 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (short) (Drawable.resolveOpacity(0, 0) + 60), 971805441 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), KeyEvent.normalizeMetaState(0) - 25).intern();
        }
        String result = appId;
        seqA = (seqB + 93) % 128;
        return result;
    }

    /**
     * Built like getAppId, but decode's output is passed through StringDecoder.decode with an
     * empty second argument before it is cached.
     */
    public static String getAppSecret() {
        int counter = seqA + 51;
        seqB = counter % 128;
        if (counter % 2 == 0) {
            int unused = ((Object[]) null).length;
        }
        if (appSecret != null) {
            return appSecret;
        }
        seqB = (seqA + 85) % 128;
        appSecret = StringDecoder.decode(decode((byte) (-40 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), TextUtils.getTrimmedLength("") - 940212919, (short) (86 - (ViewConfiguration.getScrollBarSize() >> 8)), TextUtils.indexOf("", '0', 0) + 971805428, -25 - Gravity.getAbsoluteGravity(0, 0)).intern(), "");
        return appSecret;
    }

    /**
     * Synchronized on the class so concurrent first calls create one instance. It holds the
     * application context rather than the caller's, and later calls ignore their argument.
     */
    public static WXAccount getInstance(Context context) {
        WXAccount account;
        synchronized (WXAccount.class) {
            if (instance == null) {
                instance = new WXAccount(context.getApplicationContext());
            }
            account = instance;
        }
        return account;
    }

    public boolean isWxAppInstalled() {
        boolean installed;
        int counter = seqA + 101;
        seqB = counter % 128;
        if (counter % 2 == 0) {
            installed = this.api.isWXAppInstalled();
            int unused = ((Object[]) null).length;
        } else {
            installed = this.api.isWXAppInstalled();
        }
        return installed;
    }

    /**
     * registerApp runs before sendReq on every login. The snsapi_userinfo scope asks for the
     * profile access that the later userinfo request needs.
     */
    public void login() {
        this.api.registerApp(getAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        authState = newAuthState();
        req.state = authState;
        // A false result means the request was not handed to WeChat, so the user is told to check
        // it; the fresh authState stays set.
        if (!this.api.sendReq(req)) {
            int counter = seqA + 115;
            seqB = counter % 128;
            ToastUtils.show(AppContext.getString(R.string.login_goto_checkwx));
            if (counter % 2 == 0) {
                int unused = ((Object[]) null).length;
            }
        }
        int counter = seqA + 1;
        seqB = counter % 128;
        if (counter % 2 == 0) {
            int unused = 78 / 0;
        }
    }

    /**
     * The code is read from the SDK's extras key. Because authState is static, a response is
     * accepted only if login ran earlier in this process.
     */
    public void handleAuthResponse(Bundle extras) {
        String resp = extras.getString("_wxapi_sendauth_resp_token");
        String expectedState = authState;
        SendAuth.Resp authResp = new SendAuth.Resp(extras);
        // A missing pending login or a mismatched state, such as a replayed or unrelated response,
        // ends here with a failure toast and no network request.
        if (expectedState == null || !expectedState.equals(authResp.state)) {
            ToastUtils.show(AppContext.getString(R.string.login_wxauth_failure));
            return;
        }
        // Cleared before the token request, so the same state cannot start a second exchange.
        authState = null;
        String requestWxAccessTokenUrl = buildAccessTokenUrl(resp);
        // Request code 0 routes this task's result to the access-token branches of onSuccess and
        // onError.
        AccessTokenTask jsonRequestTask = new AccessTokenTask(0);
        jsonRequestTask.setOnRequestJsonListener(this);
        try {
            // The flag selects RxExecutors.Io instead of the task's plain execute; any exception
            // from starting the task is printed and swallowed.
            if (!FeatureFlags.enabled) {
                jsonRequestTask.execute(new String[]{requestWxAccessTokenUrl});
            } else {
                int counter = seqA + 45;
                seqB = counter % 128;
                if (counter % 2 == 0) {
                    String[] urls = new String[0];
                    urls[1] = requestWxAccessTokenUrl;
                    jsonRequestTask.executeOnExecutor(RxExecutors.Io, urls);
                } else {
                    jsonRequestTask.executeOnExecutor(RxExecutors.Io, new String[]{requestWxAccessTokenUrl});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        seqA = (seqB + 95) % 128;
    }

    /**
     * Produces 32 lowercase hex characters from 16 random bytes. The mask turns a byte such as -1
     * into 255, which formats as ff.
     */
    private static String newAuthState() {
        byte[] bytes = new byte[16];
        stateRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Builds the authorization-code token request from the app id, the decoded secret and the code
     * from the response, in that order.
     */
    private String buildAccessTokenUrl(String resp) {
        String url = new StringBuilder().append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=").append(getAppId()).append("&secret=").append(getAppSecret()).append("&code=").append(resp).append("&grant_type=authorization_code").toString();
        int counter = seqA + 71;
        seqB = counter % 128;
        if (counter % 2 == 0) {
            int unused = 96 / 0;
        }
        return url;
    }

    /**
     * Filled by the code-0 branch of onSuccess and copied onto the profile in the code-1 branch,
     * so the profile step depends on the token step having run on this instance.
     */
    private WxUserInfo userInfo;
    private String accessToken;
    private String refreshToken;
    private long expiresIn;

    private String openId;

    /**
     * Stores the profile's unionid in prefs, then stamps the access token and openId held by this
     * instance onto the profile before UserManager saves it.
     */
    private void saveUserInfo(WxUserInfo info, String openid) {
        int counter = seqA + 97;
        seqB = counter % 128;
        SharedPrefs.getInstance().put("wxLoginOpenid", info.unionid);
        SharedPrefs.getInstance().apply();
        info.access_token = this.accessToken;
        info.openid = this.openId;
        UserManager.getInstance().saveWxUser(info);
        if (counter % 2 == 0) {
            int unused = 99 / 0;
        }
        int nextCounter = seqA + 41;
        seqB = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Sends a third-party login tracking event; errcode is stored as text, so -1 becomes "-1".
     */
    private static void trackLogin(String platform, int errcode, String errmsg) {
        TrackLoginAuthThird tracker = new TrackLoginAuthThird();
        tracker.errmsg = errmsg;
        tracker.platform = platform;
        tracker.errcode = String.valueOf(errcode);
        Trackers.sendTrackData(tracker);
        int counter = seqA + 53;
        seqB = counter % 128;
        if (counter % 2 == 0) {
            int unused = 7 / 0;
        }
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        if (requestCode == 0) {
            AccessTokenBean bean = (AccessTokenBean) object;
            // The tokens are copied before errcode is checked, so an error response also
            // overwrites the stored values.
            this.openId = bean.openid;
            this.accessToken = bean.access_token;
            this.refreshToken = bean.refresh_token;
            this.expiresIn = bean.expires_in;
            // An empty errcode counts as success: the profile is requested with the new token and
            // openid, success is tracked with code 0, and the token and expiry are saved, with an
            // expires_in of 7200 stored as "7200".
            if (TextUtils.isEmpty(bean.errcode)) {
                String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + bean.access_token + "&openid=" + bean.openid;
                FetchUserInfoTask jsonRequestSession = new FetchUserInfoTask(1);
                jsonRequestSession.setOnRequestJsonListener(this);
                if (!FeatureFlags.enabled) {
                    jsonRequestSession.execute(new String[]{userInfoUrl});
                    seqB = (seqA + 79) % 128;
                } else {
                    seqB = (seqA + 51) % 128;
                    jsonRequestSession.executeOnExecutor(RxExecutors.Io, new String[]{userInfoUrl});
                }
                trackLogin("weixin", 0, null);
                SharedPrefs.getInstance().put("wxLoginToken", bean.access_token);
                SharedPrefs.getInstance().put("wxLoginExpires", "" + bean.expires_in);
                SharedPrefs.getInstance().apply();
            } else {
                // On an error response the profile is not requested; the user sees a failure toast
                // and the event is tracked with code -1.
                ToastUtils.show(AppContext.getString(R.string.login_wxauth_failure));
                trackLogin("weixin", -1, AppContext.getString(R.string.login_request_wx_unionid_failure));
            }
        } else if (requestCode == 1) {
            // Completes the profile with the tokens and expiry kept from the code-0 step before it
            // is persisted.
            this.userInfo = (WxUserInfo) object;
            this.userInfo.access_token = this.accessToken;
            this.userInfo.expires_in = this.expiresIn;
            this.userInfo.refresh_token = this.refreshToken;
            saveUserInfo(this.userInfo, this.openId);
        }
        int counter = seqB + 19;
        seqA = counter % 128;
        if (counter % 2 != 0) {
            int unused = 55 / 0;
        }
    }

    @Override
    public void onError(int requestCode) {
        int counter = seqB + 111;
        seqA = counter % 128;
        if (counter % 2 != 0) {
            int unused = 97 / 0;
        }
        // The toast depends on which request failed; any other request code shows nothing.
        if (requestCode == 0) {
            ToastUtils.show(AppContext.getString(R.string.login_request_wx_accesstoken_failure));
        } else if (requestCode == 1) {
            ToastUtils.show(AppContext.getString(R.string.login_request_wx_unionid_failure));
        }
        seqA = (seqB + 65) % 128;
    }

    /**
     * Detaches and drops the SDK handle, clears the context reference and resets the singleton, so
     * the next getInstance builds a new account. This object's api stays null afterwards.
     */
    public void release() {
        seqB = (seqA + 25) % 128;
        if (this.api != null) {
            int counter = seqA + 63;
            seqB = counter % 128;
            this.api.detach();
            this.api = null;
            if (counter % 2 == 0) {
                int unused = ((Object[]) null).length;
            }
        }
        if (this.contextRef != null) {
            this.contextRef.clear();
            this.contextRef = null;
        }
        instance = null;
        seqB = (seqA + 69) % 128;
    }

    // Decodes an obfuscated string from the encoded tables.
    private static String decode(byte key, int keyRotation, short charRotation, int charIncrement, int byteIncrement) {
        StringBuilder result = new StringBuilder();
        int currentList = byteIncrement + shiftBase;
        int startOffset = 0;
        boolean revertedKeys = false;
        if (currentList == -1) {
            seqB = (seqA + 11) % 128;
            revertedKeys = true;
        }
        if (revertedKeys) {
            seqA = (seqB + 79) % 128;
            if (encodedBytes != null) {
                currentList = (byte) (encodedBytes[keyBase + keyRotation] + shiftBase);
            } else {
                currentList = (short) (encodedShorts[keyBase + keyRotation] + shiftBase);
            }
        }
        // A length of zero or less returns an empty string.
        if (currentList > 0) {
            int counter = seqA + 47;
            seqB = counter % 128;
            int currentCharValue;
            if (counter % 2 == 0) {
                currentCharValue = (keyRotation << currentList) / 3 % keyBase;
            } else {
                currentCharValue = keyRotation + currentList - 2 + keyBase;
            }
            if (revertedKeys) {
                startOffset = 1;
            } else {
                seqA = (seqB + 77) % 128;
            }
            int keyIndex = currentCharValue + startOffset;
            char currentChar = (char) (charIncrement + charOffset);
            result.append(currentChar);
            seqA = (seqB + 113) % 128;
            // The loop starts at 1 because the first character was already appended, so it adds
            // exactly length - 1 characters.
            for (int i = 1; i < currentList; i++) {
                short value;
                if (encodedBytes != null) {
                    value = (byte) (encodedBytes[keyIndex] + charRotation);
                } else {
                    value = (short) (encodedShorts[keyIndex] + charRotation);
                }
                keyIndex--;
                currentChar += value ^ key;
                result.append(currentChar);
            }
        }
        return result.toString();
    }
}
