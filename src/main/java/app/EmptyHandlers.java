/*
 * Gives each bridge event model, plus a view-only form, a static handle overload that accepts the
 * event and does nothing.
 */
package app;

import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel;

// No-op handlers for bridge events.
public final class EmptyHandlers {

    /**
     * Overloads are chosen by the static type of eventInfo, so a null argument needs a cast to
     * pick one.
     */
    public static void handle(JsBridgeView view, JsCallModel eventInfo) {
    }

    public static void handle(JsBridgeView view, JsActionModel eventInfo) {
    }

    public static void handle(JsBridgeView view, JsRequestModel eventInfo) {
    }

    public static void handle(JsBridgeView view, JsNoticeModel eventInfo) {
    }

    public static void handle(JsBridgeView view, JsParamsModel eventInfo) {
    }

    public static void handle(JsBridgeView view, JsMessageModel eventInfo) {
    }

    public static void handle(JsBridgeView view) {
    }

    public static void handle(JsBridgeView view, InkeJsLoginModel eventInfo) {
    }
}
