/*
 * Requests a user's info with album through RequestExecutor and declares the parameter sets for
 * user info and profile requests as ParamEntity subclasses, each annotated with a URL key and
 * builder. When the caller passes no callback, UserInfoCallback saves the returned user in
 * UserManager and posts a message through MessageDispatcher. The parameter classes have private
 * constructors, so only this file creates them.
 */
package com.quavatro.tenon.login.account.model;

import android.text.TextUtils;

import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.tenon.login.R;
import com.quavatro.tenon.login.account.entity.UserResultModel;

import o.ApiResult;
import o.AppContext;
import o.BaseResponse;
import o.MessageDispatcher;
import o.NetRequest;
import com.quavatro.ingkee.network.http.RequestExecutor;
import o.ResponseCallback;
import o.ToastUtils;
import common.UserManager;

import rx.Observable;

public class UserInfoCtrl {


    /**
     * A null callback is replaced with UserInfoCallback so the result is still saved; a
     * caller-supplied callback replaces that handling, so nothing is saved unless the caller does
     * it.
     */
    public static Observable<ApiResult<UserResultModel>> getUserInfo(ResponseCallback<ApiResult<UserResultModel>> callback, int uid) {
        UserInfoReqParam reqParam = new UserInfoReqParam();
        reqParam.id = uid;
        reqParam.with_album = true;

        // The ApiResult carries UserResultModel.class as the type its data is read into.
        ApiResult<UserResultModel> response = new ApiResult<>(UserResultModel.class);
        if (callback == null) {//模块自身调用，将结果保存
            callback = new UserInfoCallback();
        }
        return RequestExecutor.execute(reqParam, response, callback, (byte) 0);
    }

    @NetRequest.RequestInfo(url = "USER_INFO", urlBuilder = InkeDefaultURLBuilder.class)
    static class UserInfoReqParam extends ParamEntity {
        public int id;
        public boolean with_album = true;

        private UserInfoReqParam() {}
    }

    @NetRequest.RequestInfo(url = "USER_UPDATE_INFO", urlBuilder = InkeDefaultURLBuilder.class)
    static class UpdateUserInfoParam extends ParamEntity {
        public String nick;
        /**
         * Integer rather than int lets this field stay null, unlike the primitive id fields of the
         * other parameter classes.
         */
        public Integer gender;
        public String birth;
        public String portrait;
        public String description;
        public String location;
        public Integer verified;
        public String verified_reason;

        private UpdateUserInfoParam() {}
    }

    @NetRequest.RequestInfo(url = "USER_UPDATE_PROFILE", urlBuilder = InkeDefaultURLBuilder.class)
    static class UpdateUserProfileParam extends ParamEntity {
        public String nick;
        public Integer gender;
        public String birth;
        public String portrait;
        public String description;
        public String location;
        public Integer verified;
        public String verified_reason;
        public Integer timbre;
        public String profession;
        public String emotion;
        public String hometown;
        public String album1;
        public String album2;
        public String optype;

        private UpdateUserProfileParam() {}
    }

    /**
     * Uses the same URL key as UserInfoReqParam but sends req_type in place of with_album.
     */
    @NetRequest.RequestInfo(url = "USER_INFO", urlBuilder = InkeDefaultURLBuilder.class)
    static class UserInfoUpStarParam extends ParamEntity {
        public String req_type;
        public int id;

        private UserInfoUpStarParam() {}
    }

    static class UserInfoCallback implements ResponseCallback {

        private UserInfoCallback() {}

        @Override
        public void onSuccess(BaseResponse baseResult) {
            // The cast is unchecked; it relies on the request having been built with an ApiResult
            // of UserResultModel, as getUserInfo does.
            ApiResult<UserResultModel> result = (ApiResult<UserResultModel>) baseResult;
            handleResult(result);
        }

        /**
         * Stops quietly on a null result or null data; the user is saved only when present, but
         * the message is posted whenever data is non-null, even without a user.
         */
        public void handleResult(ApiResult<UserResultModel> result) {
            if (result == null) return;
            UserResultModel userResultModel = result.getData();
            if (userResultModel == null) return;
            if (null != userResultModel.user)
                UserManager.getInstance().saveUser(userResultModel.user);
            MessageDispatcher.getInstance().post(50103, 1, 0, null);

        }

        @Override
        public void onError(int errorType, String errorMessage) {
            if (TextUtils.isEmpty(errorMessage) && errorType == -1) {
                ToastUtils.show(AppContext.getString(R.string.operation_failure));
            }
            ToastUtils.show("数据请求失败，请稍后再试～");
        }
    }
}
