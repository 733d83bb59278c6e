package com.quavatro.ingkee.common.widget.webkit.bridge;

/** The page's "webNeedLogin" message: url is the page to reload once signed in. */
public class InkeJsLoginModel {
    public String action;
    public Data data;

    public static class Data {
        public String url;
    }
}
