package com.quavatro.ingkee.common.widget.webkit;

import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import support.ApiInfo;

public class WebkitNetManager {

    @ApiInfo.Api(builder = InkeDefaultURLBuilder.class, path = "ZMXY_CERTIFICATION_RESULT")
    public static class ReqMainTabParam extends ParamEntity {
        String bizNo;
    }

}
