package com.quavatro.ingkee.common.widget.webkit.bridge;

import org.json.JSONObject;

import core.RedPocketImageModel;
import core.RightButtonModel;
import internal.IDialogActivity;
import internal.JsCommand;
import internal.OpenLinkCommand;
import internal.RightButtonInfo;
import internal.SetRightButtonCommand;
import internal.ShareRedPocketImageInfo;
import internal.ShareRedPocketImageInfoCommand;
import support.JsListener;

/**
 * The page commands of the legacy bridge (InKeJavaScript.sendInkeNativeInfo): a message
 * {"action": ..., "data": {...}} whose action names a command becomes that command, with the message's data as
 * its params and the screen's JsListener as its IDialogActivity; null for any other message.
 */
public final class JsCommands {
    private JsCommands() {
    }

    public static JsCommand parse(String json, JsListener listener) {
        final String action;
        final String params;
        try {
            JSONObject message = new JSONObject(json);
            action = message.optString("action");
            JSONObject data = message.optJSONObject("data");
            params = data == null ? null : data.toString();
        } catch (Exception e) {
            return null;
        }
        IDialogActivity screen = screen(listener);
        if ("setTitleRightButton".equals(action)) {
            return new SetRightButtonCommand(params, screen);
        }
        if ("shareRedPocketImage".equalsIgnoreCase(action)) {
            return new ShareRedPocketImageInfoCommand(params, screen);
        }
        if ("openlink".equalsIgnoreCase(action)) {
            return new OpenLinkCommand(params, screen);
        }
        return null;
    }

    /** The screen's listener as the commands call it; null without a screen. */
    private static IDialogActivity screen(final JsListener listener) {
        if (listener == null) {
            return null;
        }
        return new IDialogActivity() {
            @Override
            public void setRightButton(RightButtonInfo rightButtonInfo) {
                RightButtonModel model = new RightButtonModel();
                model.action = "setTitleRightButton";
                model.data = rightButtonInfo;
                listener.setRightButton(model);
            }

            @Override
            public void setShareRedPocketImageInfo(ShareRedPocketImageInfo shareInfo) {
                RedPocketImageModel model = new RedPocketImageModel();
                model.action = "shareRedPocketImage";
                model.data = shareInfo;
                listener.setShareRedPocketImageInfo(model);
            }
        };
    }
}
