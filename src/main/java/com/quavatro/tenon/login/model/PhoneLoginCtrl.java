/*
 * Builds and sends the account requests for phone-number login: fetching a code, logging in with
 * it, binding or rebinding a number, and a token-based login. Each public static method fills one
 * private-constructor ParamEntity subclass declared below. That subclass's RequestInfo annotation
 * names the endpoint and URL builder. The method then hands it to RequestExecutor.execute with an
 * ApiResult typed to the expected model class. The methods keep no state of their own: the uid for
 * update and rebind comes from UserManager's current user, and phoneLogin also sets AccountCtrl's
 * valid duration before sending.
 */
package com.quavatro.tenon.login.model;

import android.text.TextUtils;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.tenon.login.account.entity.PhoneVoiceCodeModel;
import com.quavatro.tenon.login.account.entity.ShortCodeModel;

import java.util.concurrent.TimeUnit;

import o.PhoneInfo;
import o.NetRequest;
import com.quavatro.ingkee.network.http.RequestExecutor;
import common.UserManager;

import o.ApiResult;
import o.ResponseCallback;

import rx.Observable;

public class PhoneLoginCtrl {
    /**
     * Copies the four arguments unchanged into the request and passes the caller's callback
     * through. The ApiResult built with PhoneVoiceCodeModel.class names the model the reply is
     * read into.
     */
    public static Observable<ApiResult<PhoneVoiceCodeModel>> getPhoneVoiceCode(ResponseCallback<ApiResult<PhoneVoiceCodeModel>> cb, String phone, String region, String secret, String source) {
        UserPhoneCodeRequest request = new UserPhoneCodeRequest();
        request.phone = phone;
        request.region = region;
        request.secret = secret;
        request.source = source;
        return RequestExecutor.execute(request, new ApiResult<PhoneVoiceCodeModel>(PhoneVoiceCodeModel.class), cb, (byte) 0);
    }

    public static Observable<ApiResult<LoginResultModel>> phoneLogin(ResponseCallback<ApiResult<LoginResultModel>> cb, String request_id, String phone, String code, String secret, int visitor_uid, String ydt) {
        UserPhoneLoginRequest request = new UserPhoneLoginRequest();
        request.phone = phone;
        request.code = code;
        request.secret = secret;
        request.request_id = request_id;
        // dev_name is always the device model from PhoneInfo, never a caller argument.
        request.dev_name = PhoneInfo.model;
        request.visitor_uid = visitor_uid;
        // A null or empty ydt leaves the field at its null default instead of storing an empty
        // string.
        if (!TextUtils.isEmpty(ydt)) {
            request.ydt = ydt;
        }
        // Runs on every phone login and before the request goes out: 30 days is 30 × 86,400,000 =
        // 2,592,000,000 ms.
        AccountCtrl.setValidDuration(TimeUnit.DAYS.toMillis(30));
        return RequestExecutor.execute(request, new ApiResult<LoginResultModel>(LoginResultModel.class), cb, (byte) 0);
    }

    /**
     * Same request fields as phoneLogin apart from device, visitor and ydt, and the reply is read
     * only as a BaseModel.
     */
    public static Observable<ApiResult<BaseModel>> bindPhone(ResponseCallback<ApiResult<BaseModel>> cb, String request_id, String phone, String code, String secret) {
        UserPhoneBindRequest request = new UserPhoneBindRequest();
        request.request_id = request_id;
        request.phone = phone;
        request.code = code;
        request.secret = secret;
        return RequestExecutor.execute(request, new ApiResult<BaseModel>(BaseModel.class), cb, (byte) 0);
    }

    public static Observable<ApiResult<ShortCodeModel>> updatePhoneCode(ResponseCallback<ApiResult<ShortCodeModel>> cb, String phone, String region, String type) {
        UpdatePhoneCodeRequest request = new UpdatePhoneCodeRequest();
        // The uid comes from the signed-in user in UserManager, as it does in rebindPhone. channel
        // is fixed to "authen", and the caller's type goes into functype.
        request.uid = UserManager.getInstance().getUid();
        request.phone = phone;
        request.region = region;
        request.channel = "authen";
        request.functype = type;
        return RequestExecutor.execute(request, new ApiResult<ShortCodeModel>(ShortCodeModel.class), cb, (byte) 0);
    }

    public static Observable<ApiResult<BaseModel>> rebindPhone(ResponseCallback<ApiResult<BaseModel>> cb, String phone, String request_id, String shortcode) {
        RebindNumberRequest request = new RebindNumberRequest();
        request.uid = UserManager.getInstance().getUid();
        // step is fixed at 2 for every call made here.
        request.step = 2;
        request.phone = phone;
        request.request_id = request_id;
        request.shortcode = shortcode;
        return RequestExecutor.execute(request, new ApiResult<BaseModel>(BaseModel.class), cb, (byte) 0);
    }

    /**
     * Passes null as the callback, so the returned Observable is the caller's only handle on the
     * result.
     */
    public static Observable<ApiResult<LoginResultModel>> fastLogin(String token, String ydt) {
        FastLoginParam param = new FastLoginParam();
        param.token = token;
        param.ydt = ydt;
        return RequestExecutor.execute(param, new ApiResult<LoginResultModel>(LoginResultModel.class), null, (byte) 0);
    }

    /**
     * Names its endpoint with a literal path and InkeDefineUrlBuilder, while the other requests
     * give an uppercase key with InkeDefaultURLBuilder.
     */
    @NetRequest.RequestInfo(url = "/user/account/shanyan_login", urlBuilder = InkeDefineUrlBuilder.class)
    static class FastLoginParam extends ParamEntity {
        public String token;
        public String ydt;

        /**
         * Private constructors mean only code inside PhoneLoginCtrl can create these request
         * objects.
         */
        private FastLoginParam() {
        }
    }

    @NetRequest.RequestInfo(url = "UPDATE_PHONE", urlBuilder = InkeDefaultURLBuilder.class)
    static class RebindNumberRequest extends ParamEntity {
        public String phone;
        public String request_id;
        public String shortcode;
        public int step;
        public int uid;

        private RebindNumberRequest() {
        }
    }

    /**
     * Carries the same fields and the same endpoint key as RebindNumberRequest.
     */
    @NetRequest.RequestInfo(url = "UPDATE_PHONE", urlBuilder = InkeDefaultURLBuilder.class)
    static class UnbindPhoneRequest extends ParamEntity {
        public String phone;
        public String request_id;
        public String shortcode;
        public int step;
        public int uid;

        private UnbindPhoneRequest() {
        }
    }

    @NetRequest.RequestInfo(url = "UPDATE_PHONE_CODE", urlBuilder = InkeDefaultURLBuilder.class)
    static class UpdatePhoneCodeRequest extends ParamEntity {
        public String channel;
        public String functype;
        public String phone;
        public String region;
        public int uid;

        private UpdatePhoneCodeRequest() {
        }
    }

    @NetRequest.RequestInfo(url = "USER_PHONE_BIND", urlBuilder = InkeDefaultURLBuilder.class)
    static class UserPhoneBindRequest extends ParamEntity {
        public String code;
        public String phone;
        public String request_id;
        public String secret;

        private UserPhoneBindRequest() {
        }
    }

    @NetRequest.RequestInfo(url = "USER_PHONE_CODE", urlBuilder = InkeDefaultURLBuilder.class)
    static class UserPhoneCodeRequest extends ParamEntity {
        public String phone;
        public String region;
        public String secret;
        public String source;

        private UserPhoneCodeRequest() {
        }
    }

    @NetRequest.RequestInfo(url = "USER_PHONE_LOGIN", urlBuilder = InkeDefaultURLBuilder.class)
    static class UserPhoneLoginRequest extends ParamEntity {
        public String code;
        public String dev_name;
        public String phone;
        public String request_id;
        public String secret;
        public int visitor_uid;
        public String ydt;

        private UserPhoneLoginRequest() {
        }
    }
}
