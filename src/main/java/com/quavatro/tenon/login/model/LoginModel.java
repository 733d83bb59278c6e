/*
 * Stores the login layout choice in SharedPrefs and runs a login request through LoginDataManager,
 * delivering its outcome to a LoginCallback on the Android main thread. loadLogin calls onStart
 * first, then reports either the response data with its error code or, when the stream errors, a
 * locally built result with dm_error 10002 and code -1.
 */
package com.quavatro.tenon.login.model;

import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.tenon.login.model.manager.LoginDataManager;

import o.ApiResult;
import o.NetRequest;
import o.LoginCallback;
import o.LoginRequest;

import rx.Subscriber;
import util.SharedPrefs;
import rx.android.schedulers.AndroidSchedulers;

public class LoginModel {

    /**
     * Writes under login_layout; LoginLayoutSubscriber calls this only with values already limited
     * to 0 to 3.
     */
    public static void saveLoginLayout(int layout) {
        SharedPrefs.getInstance().putInt("login_layout", layout);
        SharedPrefs.getInstance().commit();
    }

    public static void loadLogin(LoginRequest loginRequest, final LoginCallback<LoginResultModel> callback) {
        // onStart runs synchronously on the caller's thread before the request is subscribed.
        callback.onStart();

        System.currentTimeMillis();

        LoginDataManager.getInstance()
                .wxLogin(loginRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IKLog.d("login error:"+e.getMessage());
                        // A stream error becomes a result with dm_error 10002 and an empty
                        // message, reported with code -1, so callers handle success and failure
                        // through the same onResult.
                        LoginResultModel loginResultModel = new LoginResultModel();
                        loginResultModel.dm_error = 10002;
                        loginResultModel.error_msg = "";
                        callback.onResult(loginResultModel, -1);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ApiResult<LoginResultModel>) o);
                    }

                    public void handleResponse(ApiResult<LoginResultModel> baseResult) {
                        // A null response reports nothing, so onResult is not called in that case.
                        if (baseResult != null) {
                            callback.onResult(baseResult.getData(), baseResult.getErrorCode());
                        }
                    }
                });
    }

    /**
     * Has no fields; the request only names the layout endpoint key.
     */
    @NetRequest.RequestInfo(url = "SERVICEINFO_LAYOUT", urlBuilder = InkeDefaultURLBuilder.class)
    static class LoginLayoutParam extends ParamEntity {
        private LoginLayoutParam() {}
    }

}
