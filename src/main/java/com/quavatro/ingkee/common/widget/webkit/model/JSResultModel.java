package com.quavatro.ingkee.common.widget.webkit.model;

/** An answer sent to the page (sendInkeJsInfo) with a code and a message. */
public class JSResultModel {
    public String action;
    public JSResultData data;

    public static class JSResultData {
        public int code;
        public String message;
    }
}
