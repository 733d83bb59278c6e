/*
 * Reads the action of one page message and wraps the matching JsListener call in an
 * InkeWebProtocol to run later. The action is read with org.json alone, and each model is built by
 * Gson from the whole message text inside the wrapped call, so a message whose data does not fit
 * its model fails when it is executed, not when it is parsed. Login messages go to
 * app.LoginJsHandler instead of a plain wrapped call.
 */
package shared;

import com.google.gson.Gson;
import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;

import org.json.JSONObject;

import core.LivePreInfoModel;
import core.RedPocketImageModel;
import core.RightButtonModel;
import core.ShareInfoModel;
import core.TopTitleModel;
import core.WXEmpowerModel;
import support.JsListener;

/**
 * Turns a page message ({"action": ..., "data": {...}}) into the call on the screen's JsListener that its action
 * names (the action names of o/JsBridgeParser, in any case); null for an action the screen does not take or a broken message.
 */
public class WebProtocolParser {
    private static final Gson GSON = new Gson();

    public InkeWebProtocol parse(final String json, final JsListener listener) {
        if (listener == null) {
            return null;
        }
        final String action;
        try {
            // Lowercased with the root locale, so "setTitle" and "SETTITLE" both reach "settitle";
            // a missing action gives "" and falls to default, and text that is not a JSON object
            // lands in the catch.
            action = new JSONObject(json).optString("action").toLowerCase(java.util.Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
        switch (action) {
            case "settitle":
                return call(() -> listener.setTopTitle(GSON.fromJson(json, TopTitleModel.class)));
            case "settitlerightbutton":
                return call(() -> listener.setRightButton(GSON.fromJson(json, RightButtonModel.class)));
            case "shareurl":
                return call(() -> listener.setShareInfo(GSON.fromJson(json, ShareInfoModel.class)));
            case "jsclosepage":
                return call(listener::jsClosePage);
            case "webneedlogin":
                return new app.LoginJsHandler(json, listener);
            case "wxcertification":
                return call(() -> listener.setWXEmpowerModel(GSON.fromJson(json, WXEmpowerModel.class)));
            case "followanchor":
                return call(listener::followAnchor);
            case "shareredpocketimage":
                return call(() -> listener.setShareRedPocketImageInfo(GSON.fromJson(json, RedPocketImageModel.class)));
            case "updatepredata":
                return call(() -> listener.updateLivePreInfo(GSON.fromJson(json, LivePreInfoModel.class)));
            default:
                return null;
        }
    }

    /**
     * Only execute is overridden, so prepare does nothing and all the work, model parsing
     * included, runs in execute.
     */
    private static InkeWebProtocol call(final Runnable run) {
        return new InkeWebProtocol() {
            @Override
            public void execute() {
                run.run();
            }
        };
    }
}
