package com.quavatro.ingkee.network.http.param;

/**
 * Base class of the request parameter classes (see IParamEntity).
 */
public class ParamEntity implements IParamEntity {
    /** When set, the whole URL of this one request, in place of the one its annotation names. */
    public String requestUrl;
}
