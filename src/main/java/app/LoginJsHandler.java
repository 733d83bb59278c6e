/*
 * Handles a JavaScript bridge login call: parseParams turns the inherited params JSON into an
 * InkeJsLoginModel, and handle passes it to the listener's jsLogin, so parseParams must run first
 * or the model passed is null.
 */
package app;

import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;

import support.JsListener;

public class LoginJsHandler extends JsBridgeHandler {
    private InkeJsLoginModel jsLoginModel;

    public LoginJsHandler(String method, JsListener listener) {
        super(method, listener);
    }

    @Override
    public void parseParams() {
        jsLoginModel = JsonUtils.fromJson(params, InkeJsLoginModel.class);
    }

    @Override
    public void handle() {
        if (this.listener != null) {
            this.listener.jsLogin(jsLoginModel);
        }
    }
}
