/*
 * Turns a ShareInfo into a ShareModel, copying only its title, text, link and image URL, then
 * hands that model and the caller's callback to a new ShareHelper.
 */
package o;

import android.app.Activity;

import app.ShareCallback;
import app.ShareHelper;
import app.ShareModel;

/** Shares a web page to QQ (app.ShareHelper). */
public class QqShareHelper {
    public void share(Activity activity, ShareInfo info, ShareCallback callback) {
        ShareModel model = new ShareModel();
        model.title = info.title;
        model.content = info.content;
        model.link = info.link;
        model.imageUrl = info.imageUrl;
        new ShareHelper().share(activity, model, callback);
    }
}
