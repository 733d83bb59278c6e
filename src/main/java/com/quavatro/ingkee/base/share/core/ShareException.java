package com.quavatro.ingkee.base.share.core;

/** A share that could not be done, with the share error code that callers report with it. */
public class ShareException extends RuntimeException {
    private final int code;

    public ShareException(String message) {
        this(message, 0);
    }

    public ShareException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
