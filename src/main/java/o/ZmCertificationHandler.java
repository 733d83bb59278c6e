/*
 * A bridge handler that opens a page in the in-app web activity. parseParams must run first,
 * because it fills holder from the JSON params. handle does nothing if holder, listener or the
 * parsed data is null, and otherwise opens the url taken straight from that data.
 */
package o;

import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity;
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam;

import app.JsBridgeHandler;
import app.JsonUtils;
import support.JsListener;

public class ZmCertificationHandler extends JsBridgeHandler {
    ZmCertificationParams holder;

    public ZmCertificationHandler(String json, JsListener manager) {
        super(json, manager);
    }

    @Override // app.JsBridgeHandler
    public void parseParams() {
        this.holder = JsonUtils.fromJson(this.params, ZmCertificationParams.class);
    }

    @Override // app.JsBridgeHandler
    public void handle() {
        if (this.holder != null && this.listener != null) {
            ZmCertificationParams.Data bean = this.holder.data;
            if (bean != null) {
                WebKitParam param = new WebKitParam(bean.url, false);
                InKeWebActivity.openLink(AppContext.get(), param);
            }
        }
    }
}
