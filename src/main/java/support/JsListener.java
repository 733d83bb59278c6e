/*
 * Lists the calls a page's messages make on the screen that hosts the page. WebProtocolParser
 * picks one call per action and runs it when the message executes, and each model argument is
 * built by Gson from the whole message.
 */
package support;

import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;

import core.LivePreInfoModel;
import core.RedPocketImageModel;
import core.RightButtonModel;
import core.ShareInfoModel;
import core.TopTitleModel;
import core.WXEmpowerModel;

/** What the page's messages (shared.WebProtocolParser) ask of the screen that shows it. */
public interface JsListener {
    void setRightButton(RightButtonModel model);

    void setShareInfo(ShareInfoModel model);

    void jsClosePage();

    void setWXEmpowerModel(WXEmpowerModel model);

    void jsLogin(InkeJsLoginModel model);

    void setTopTitle(TopTitleModel model);

    void followAnchor();

    void setShareRedPocketImageInfo(RedPocketImageModel model);

    void updateLivePreInfo(LivePreInfoModel model);
}
