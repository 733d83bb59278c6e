/*
 * Sends the Wx account login request. The platform, code, secret, visitor id and ydt from a
 * LoginRequest are copied, together with the device model, into a ReqWXLoginParam, which is
 * executed with an ApiResult typed to LoginResultModel. The class is an eagerly built singleton
 * with no other state, and the instance method wxLogin is a thin wrapper over the static request
 * builder.
 */
package com.quavatro.tenon.login.model.manager;

import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import o.NetRequest;
import com.quavatro.ingkee.network.http.RequestExecutor;

import o.ApiResult;
import o.LoginRequest;
import o.PhoneInfo;
import o.ResponseCallback;

import rx.Observable;

public class LoginDataManager {
    private static final LoginDataManager INSTANCE = new LoginDataManager();

    private LoginDataManager() {
    }

    public static LoginDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private and static, so callers in this package can supply their own callback, which
     * wxLogin does not.
     */
    static Observable<ApiResult<LoginResultModel>> requestWxLogin(LoginRequest wxInfo, ResponseCallback<ApiResult<LoginResultModel>> cb) {
        ReqWXLoginParam param = new ReqWXLoginParam();
        param.platform = wxInfo.getPlatform();
        param.code = wxInfo.getCode();
        param.secret = wxInfo.getSecret();
        param.visitor_id = wxInfo.getVisitorId();
        param.ydt = wxInfo.getYdt();
        param.dev_name = PhoneInfo.model;
        return RequestExecutor.execute(param, new ApiResult<LoginResultModel>(LoginResultModel.class), cb, (byte) 0);
    }

    public Observable<ApiResult<LoginResultModel>> wxLogin(LoginRequest wxInfo) {
        // Passes a null callback, so the returned Observable is the caller's only handle on the
        // result.
        return requestWxLogin(wxInfo, null);
    }

    @NetRequest.RequestInfo(url = "USER_ACCOUNT_CODE", urlBuilder = InkeDefaultURLBuilder.class)
    static class ReqWXLoginParam extends ParamEntity {
        public String code;
        public String dev_name;
        public String platform;
        public String secret;
        public int visitor_id;
        public String ydt;

        private ReqWXLoginParam() {
        }
    }
}
