package com.quavatro.ingkee.network.http;

/** When a request field (NetRequest.FieldParam) is sent. */
public enum When {
    /** Always, with its value as it stands. */
    ALWAYS
}
