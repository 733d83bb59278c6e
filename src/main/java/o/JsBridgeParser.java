/*
 * Chooses a JS bridge handler for a JSON message according to its "action" field. parse reads the
 * action, and resolve compares it against a fixed list of names. The matching handler is built
 * with the raw JSON and the manager, and null comes back when no name matches.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeParser {
    public JsBridgeHandler parse(String json, JsBridgeManager manager) {
        JsBridgeHandler data = resolve(json, manager);
        return data;
    }

    private JsBridgeHandler resolve(String json, JsBridgeManager manager) {
        String name = getAction(json);
        // The first six names must match exactly, case included. The rest are compared ignoring
        // case, so "SETTITLE" still selects SetTitleHandler.
        if ("setTitleRightButton".equals(name)) {
            return new SetTitleRightButtonHandler(json, manager);
        }
        if ("shareUrl".equals(name)) {
            return new ShareUrlHandler(json, manager);
        }
        if ("updatePreData".equals(name)) {
            return new UpdatePreDataHandler(json, manager);
        }
        if ("JSClosePage".equals(name)) {
            return new ClosePageHandler(json, manager);
        }
        if ("jsPay".equals(name)) {
            return new JsPayHandler(json, manager);
        }
        if ("followAnchor".equals(name)) {
            return new FollowAnchorHandler(json, manager);
        }
        if ("shareRedPocketImage".equalsIgnoreCase(name)) {
            return new ShareRedPocketImageHandler(json, manager);
        }
        if ("webNeedLogin".equalsIgnoreCase(name)) {
            return new WebNeedLoginHandler(json, manager);
        }
        if ("bindPhone".equalsIgnoreCase(name)) {
            return new BindPhoneHandler(json, manager);
        }
        if ("isAlipayInstalled".equalsIgnoreCase(name)) {
            return new AlipayInstalledHandler(json, manager);
        }
        if ("performIdcertificationInfo".equalsIgnoreCase(name)) {
            return new IdCertificationInfoHandler(json, manager);
        }
        if ("zmcertification".equalsIgnoreCase(name)) {
            return new ZmCertificationHandler(json, manager);
        }
        if ("setTitle".equalsIgnoreCase(name)) {
            return new SetTitleHandler(json, manager);
        }
        if ("openlink".equalsIgnoreCase(name)) {
            return new OpenLinkHandler(json, manager);
        }
        if ("wxcertification".equalsIgnoreCase(name)) {
            return new WxCertificationHandler(json, manager);
        }
        // Unknown actions end here, as does the empty action that comes back from unreadable JSON.
        return null;
    }

    private static String getAction(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string when "action" is absent, and that matches no
            // handler.
            return jsonObject.optString("action");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable ignored) {
            return "";
        }
    }
}
