/*
 * Reads a login layout response and stores the layout number found on its login-type elements
 * through LoginModel.saveLoginLayout, replacing values outside 0 to 3 with 0; errors and
 * completion are ignored.
 */
package com.quavatro.tenon.login.model;

import com.quavatro.tenon.login.entity.LoginLayoutElement;
import com.quavatro.tenon.login.entity.LoginLayoutModel;

import java.util.List;

import o.ApiResult;

import rx.Subscriber;

final class LoginLayoutSubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // The cast is unchecked and relies on the observed stream emitting ApiResult of
        // LoginLayoutModel.
        handleResponse((ApiResult<LoginLayoutModel>) o);
    }

    public void handleResponse(ApiResult<LoginLayoutModel> result) {
        // Failed results, null data and empty lists leave the stored layout untouched.
        if (result != null && result.isSuccess()) {
            LoginLayoutModel loginLayoutModel = result.getData();
            if (loginLayoutModel == null) return;
            List<LoginLayoutElement> list = loginLayoutModel.getResponse();
            if (list == null || list.size() == 0) return;
            // layout carries over between items and a save runs for each one: for items [login
            // with 2, other type] 2 is saved twice, and for [login with 7] 0 is saved.
            int layout = 0;
            for (LoginLayoutElement item : list) {
                if (item != null && "login".equals(item.getType())) {
                    layout = item.getLayout();
                }

                if (layout < 0 || layout > 3) {
                    layout = 0;
                }
                LoginModel.saveLoginLayout(layout);
            }
        }
    }
};
