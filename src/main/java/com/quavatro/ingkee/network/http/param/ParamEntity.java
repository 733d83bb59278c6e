package com.quavatro.ingkee.network.http.param;

/**
 * Base class of the request parameter classes (see IParamEntity).
 */
public class ParamEntity implements IParamEntity {
}
