/*
 * Opens a link described by a JSON parameter string. parseParams parses the string into an
 * OpenLinkInfo, and execute must run after it; execute acts only when a non-empty URL is present.
 * With openInBrowser set, the URL goes out through a system VIEW intent, and a failure shows a
 * toast. Otherwise the link opens in the app's own web activity, tagged with its source.
 */
package internal;

import app.JsonUtils;

import o.AppContext;
import o.ToastUtils;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavatro.ingkee.common.widget.webkit.InKeWebActivity;
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam;

public class OpenLinkCommand extends JsCommand {


    OpenLinkInfo info;


    public OpenLinkCommand(String paramJson, IDialogActivity iDialogActivity) {
        super(paramJson, iDialogActivity);
    }

    @Override
    public void parseParams() {
        info = JsonUtils.fromJson(paramJson, OpenLinkInfo.class);
    }

    @Override
    public void execute() {
        if (info != null && info.link != null && !TextUtils.isEmpty(info.link.url)) {
            if (info.link.openInBrowser) {
                try {
                    Uri content_url = Uri.parse(info.link.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                    // The new-task flag is required because the activity is started from the
                    // application context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.get().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show("\u8df3\u8f6c\u5230\u6d4f\u89c8\u5668\u5931\u8d25");
                    e.printStackTrace();
                }
            } else {
                WebKitParam webkitParam = new WebKitParam(info.link.url, false);
                webkitParam.setFrom("js_openlink");
                InKeWebActivity.openLink(AppContext.get(), webkitParam);
            }
        }
    }

}
