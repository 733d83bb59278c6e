/*
 * Declares the request parameters for the ZMXY_CERTIFICATION_RESULT endpoint.
 */
package com.quavatro.ingkee.common.widget.webkit;

import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import o.NetRequest;

public class WebkitNetManager {

    @NetRequest.RequestInfo(url = "ZMXY_CERTIFICATION_RESULT", urlBuilder = InkeDefaultURLBuilder.class)
    public static class ReqMainTabParam extends ParamEntity {
        /**
         * Request field sent with the request built by InkeDefaultURLBuilder.
         */
        String bizNo;
    }

}
