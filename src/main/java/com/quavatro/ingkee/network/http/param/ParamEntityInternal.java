package com.quavatro.ingkee.network.http.param;

/** What the sender hands the URL builder about a request once it is answered. */
public final class ParamEntityInternal {

    private ParamEntityInternal() {
    }

    /** The answer: its HTTP status code and body text. */
    public static final class Response {
        public final int code;
        public final String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
