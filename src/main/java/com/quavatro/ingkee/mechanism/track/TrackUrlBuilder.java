/*
 * Builds URLs for track uploads: after parsing it computes the cache key, takes atom parameters
 * from CommonParamsProvider, and reports request type 4.
 */
package com.quavatro.ingkee.mechanism.track;

import com.quavatro.ingkee.mechanism.http.build.InkeURLBuilder;

import java.util.Map;

import core.CommonParamsProvider;

public class TrackUrlBuilder extends InkeURLBuilder {

    @Override
    public void parseAfter() {
        parseCacheKey();
    }

    @Override
    public Map<String, String> getAtomParamsMap() {
        return CommonParamsProvider.getInstance().getAtomParamsMap();
    }

    @Override
    public byte getReqType() {
        return 4;
    }

}
