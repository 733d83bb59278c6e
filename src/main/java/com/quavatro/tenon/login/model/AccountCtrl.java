/*
 * Sends account login, third-platform login and session check requests through RequestExecutor,
 * each built from a ParamEntity subclass whose annotation names its endpoint. loginByAccount first
 * stores the login expiry in SharedPrefs, then attaches a secret made by RSA-encrypting the
 * openid, expire time and current time with a public key read from the app's assets and
 * Base64-encoding the result. saveLoginExpireTime and setValidDuration write the same preference
 * key, so whichever runs last wins.
 */
package com.quavatro.tenon.login.model;

import android.content.res.AssetManager;
import android.util.Base64;

import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.PublicKey;

import o.ApiResult;
import o.AppContext;
import util.SharedPrefs;
import o.PhoneInfo;
import o.NetRequest;
import com.quavatro.ingkee.network.http.RequestExecutor;
import o.ResponseCallback;
import o.RsaUtil;

import rx.Observable;

public class AccountCtrl {

    /**
     * The expiry is written before the request is sent, so it stays stored even if the request
     * later fails.
     */
    public static Observable<ApiResult<LoginResultModel>> loginByAccount(final String platform, final String openId, final String accessToken, final long loginExpireTime, final String expireTime, ResponseCallback<ApiResult<LoginResultModel>> callback) {

        saveLoginExpireTime(loginExpireTime);

        UserAccountSecretRequestParams params = new UserAccountSecretRequestParams();
        params.platform = platform;
        params.openid = openId;
        params.access_token = accessToken;
        params.expire_time = expireTime;
        // If encryption throws, encryptSecret returns an empty string instead, and the request is
        // still sent.
        String secret = encryptSecret(openId, expireTime);
        params.secret = secret;
        params.dev_name = PhoneInfo.model;
        ApiResult<LoginResultModel> response = new ApiResult<>(LoginResultModel.class);
        return RequestExecutor.execute(params, response, callback, (byte) 0);
    }

    public static String encryptSecret(String openId, String expireTime) {

        // Parts are joined with '#', e.g. openid abc and expire time 3600 at current time t give
        // abc#3600#t; the timestamp makes each secret differ between calls.
        String content = openId + "#" + expireTime + "#" + System.currentTimeMillis();
        try {
            AssetManager assetManager = AppContext.getContext().getResources().getAssets();
            // The key is read again from the asset file on every call; a missing file or an
            // unreadable key throws and ends in the catch.
            InputStream inputStream = assetManager.open("rsa_public_key.pem");
            PublicKey publicKey = RsaUtil.readPublicKey(inputStream);
            byte[] bytes = content.getBytes(Charset.forName("UTF-8"));
            byte[] encryptByte = RsaUtil.encrypt(bytes, publicKey);
            // NO_WRAP keeps the Base64 output on a single line without line breaks.
            return Base64.encodeToString(encryptByte, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores under the key login_expire_time and commits right after the put.
     */
    public static void saveLoginExpireTime(long loginExpireTime) {
        SharedPrefs.getInstance().putLong("login_expire_time", loginExpireTime);
        SharedPrefs.getInstance().commit();
    }

    /**
     * A login made now stays valid for the given time: its expire time is saved as now plus that duration.
     */
    public static void setValidDuration(long duration) {
        saveLoginExpireTime(System.currentTimeMillis() + duration);
    }

    /**
     * Signs in with another platform's account (e.g. "qq"): its openid and access token.
     */
    public static Observable<ApiResult<LoginResultModel>> loginWithThirdPlatform(String platform, String openId, String accessToken, String deviceId, String channel, ResponseCallback<ApiResult<LoginResultModel>> callback) {
        // The same parameter class serves every platform; weixin_openid, expire_time, visitor_uid
        // and secret keep their default values here.
        LoginWithWechatRequestParams params = new LoginWithWechatRequestParams();
        params.platform = platform;
        params.openid = openId;
        params.access_token = accessToken;
        params.dev_name = PhoneInfo.model;
        return RequestExecutor.execute(params, new ApiResult<>(LoginResultModel.class), callback, (byte) 0);
    }

    /**
     * Only the session string is filled in before the request is sent.
     */
    public static Observable<ApiResult<UserCheckSessionResultModel>> checkSession(ResponseCallback<ApiResult<UserCheckSessionResultModel>> callback, String session) {
        CheckSessionRequestParams params = new CheckSessionRequestParams();
        ApiResult<UserCheckSessionResultModel> response = new ApiResult<>(UserCheckSessionResultModel.class);
        params.session = session;
        return RequestExecutor.execute(params, response, callback, (byte) 0);
    }

    @NetRequest.RequestInfo(url = "USER_ACCOUNT_SECRET", urlBuilder = InkeDefaultURLBuilder.class)
    static class LoginWithWechatRequestParams extends ParamEntity {
        public String weixin_openid;
        public String platform;
        public String access_token;
        public String openid;
        /**
         * 过期时间
         */
        public String expire_time;
        public String dev_name;
        public int visitor_uid;
        public String secret;

        private LoginWithWechatRequestParams() {}
    }

    /**
     * Unlike the other parameter classes, this one gives a path with InkeDefineUrlBuilder rather
     * than a key for InkeDefaultURLBuilder.
     */
    @NetRequest.RequestInfo(url = "/user/account/logins", urlBuilder = InkeDefineUrlBuilder.class)
    static class UserAccountSecretRequestParams extends ParamEntity {
        public int visitor_uid;
        public String platform;
        public String access_token;
        public String openid;
        public String expire_time;
        public String dev_name;
        public String secret;

        private UserAccountSecretRequestParams() {}
    }

    @NetRequest.RequestInfo(url = "USER_CHECK_SESSION", urlBuilder = InkeDefaultURLBuilder.class)
    static class CheckSessionRequestParams extends ParamEntity {
        public String session;

        private CheckSessionRequestParams() {}
    }


}
