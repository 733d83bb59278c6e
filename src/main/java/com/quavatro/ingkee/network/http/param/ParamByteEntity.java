package com.quavatro.ingkee.network.http.param;

/**
 * A request whose body is the given bytes as they are (RequestExecutor posts them, not a JSON object).
 */
public class ParamByteEntity extends ParamEntity {
    public transient byte[] bytes;
}
