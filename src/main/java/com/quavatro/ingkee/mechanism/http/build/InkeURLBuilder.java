/*
 * Holds the request settings shared by the app's URL builders: request type 0, the atom params map
 * from CommonParamsProvider and a cache key encoded from the URL and both parameter maps. The URL
 * is passed through unchanged where encryption would happen. Failed requests use a retry strategy
 * with two jittered delays.
 */
package com.quavatro.ingkee.mechanism.http.build;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.network.builder.DefaultURLBuilder;

import java.util.Map;

import common.DebugConfig;
import common.KeyEncoder;
import core.CommonParamsProvider;
import o.RetryStrategy;

public class InkeURLBuilder extends DefaultURLBuilder {
    public InkeURLBuilder() {
        super();
        setRequestType((byte) 0);
        setAtomParamsMap(CommonParamsProvider.getInstance().getAtomParamsMap());
    }

    @Override public void parseCacheKey() {
        // The key depends on url, commonParamsMap and paramsMap, so it is only stable once all
        // three have been filled.
        setCacheKey(parseCacheKey(url, commonParamsMap, paramsMap));
    }

    private String parseCacheKey(String url, Map... maps) {
        return KeyEncoder.encode(cacheKeySource(url, maps));
    }

    @Override public String urlEncryption(String url) {
        // Returns the URL exactly as given, and logs it first in debug builds.
        String secretUrl = url;
        if (DebugConfig.isDebug()) {
            IKLog.d("secretUrl：" + secretUrl);
        }
        return secretUrl;
    }

    @Override
    public void parseAfter() {

    }

    /**
     * The common parameters without the request signature: the signing algorithm
     * (CommonParamsHelper.signature) is not in the tree, so no signature is sent.
     */
    @Override public Map<String, String> getHttpsCommonParams() {
        return CommonParamsProvider.getInstance().getAtomParamsMap();
    }

    @Override
    public RetryStrategy getRetryStrategy() {
        return new RetryStrategy() {
            @Override
            public int maxRetries() {
                // At most two retries. delay handles retries 1 and 2 and returns 0 for any other
                // count.
                return 2;
            }

            @Override
            public long delay(int retry) {
                // The jitter lies from -1999 to 1999 and follows the sign of System.nanoTime(). If
                // nanoTime ends in 0750, retry 1 waits 2750 and retry 2 waits 5750.
                int offset = (int) (System.nanoTime() % 2000);
                int res;
                switch (retry) {
                    case 1:
                        res = 2000 + offset;
                        IKLog.d("HTTP", "retry interval: " + res, new Object[0]);
                        return res;
                    case 2:
                        res = 5000 + offset;
                        IKLog.d("HTTP", "retry interval: " + res, new Object[0]);
                        return res;
                    default:
                        return 0;
                }
            }
        };
    }
}
