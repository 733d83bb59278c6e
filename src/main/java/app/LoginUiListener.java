/*
 * Turns login UI callbacks into toasts: a null or empty JSON response, an error and a cancel each
 * show a fixed message, while a non-empty JSON object goes to handleResponse, which does nothing
 * here, so subclasses supply the success handling.
 */
package app;

import o.AppContext;
import o.ToastUtils;
import com.quavatro.ingkee.common.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            ToastUtils.show(AppContext.getString(R.string.login_fail_empty));
        } else {
            // The cast assumes that a non-null response is a JSONObject; any other type throws
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject)response;
            if (jsonResponse.length() == 0) {
                ToastUtils.show(AppContext.getString(R.string.login_fail_empty));
            } else {
                this.handleResponse(jsonResponse);
            }
        }
    }

    protected void handleResponse(JSONObject jsonResponse) {
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.show(AppContext.getString(R.string.login_fail));
    }

    @Override
    public void onCancel() {
        ToastUtils.show(AppContext.getString(R.string.login_cancel));
    }
}
