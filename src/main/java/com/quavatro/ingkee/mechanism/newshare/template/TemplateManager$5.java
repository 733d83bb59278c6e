package com.quavatro.ingkee.mechanism.newshare.template;

import com.quavatro.ingkee.mechanism.newshare.entity.RootTipsModel;

import o.ApiResult;
import o.BaseResponse;
import o.ResponseCallback;

class TemplateManager$5 implements ResponseCallback {
    TemplateManager manager;

    @Override
    public void onSuccess(BaseResponse response) {
        this.handleResponse((ApiResult) response);
    }

    /**
     * Only a non-null model with dm_error 0 is kept. It is cached first, then merged into memory.
     */
    public void handleResponse(ApiResult<RootTipsModel> response) {
        RootTipsModel model = response.getData();
        if (model != null && model.dm_error == 0) {
            this.manager.cacheTips(model);
            this.manager.update(model);
        }

    }

    /**
     * A failure leaves both the cache and the templates untouched.
     */
    @Override
    public void onError(int code, String message) {
    }
}
