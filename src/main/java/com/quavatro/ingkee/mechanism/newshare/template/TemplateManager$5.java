package com.quavatro.ingkee.mechanism.newshare.template;

import com.quavatro.ingkee.mechanism.newshare.entity.RootTipsModel;

import common.HttpResponse;
import common.ModelResponse;
import common.ResponseListener;

class TemplateManager$5 implements ResponseListener {
    TemplateManager manager;

    @Override
    public void onSuccess(HttpResponse response) {
        this.handleResponse((ModelResponse) response);
    }

    /**
     * Only a non-null model with dm_error 0 is kept. It is cached first, then merged into memory.
     */
    public void handleResponse(ModelResponse<RootTipsModel> response) {
        RootTipsModel model = response.getModel();
        if (model != null && model.dm_error == 0) {
            this.manager.cacheTips(model);
            this.manager.update(model);
        }

    }

    /**
     * A failure leaves both the cache and the templates untouched.
     */
    @Override
    public void onFail(int code, String message) {
    }
}
