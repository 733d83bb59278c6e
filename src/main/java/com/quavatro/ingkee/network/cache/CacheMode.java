package com.quavatro.ingkee.network.cache;

/**
 * How a request uses the response cache. o.RequestBuilder only keeps the mode it is given; no caller names one.
 */
public enum CacheMode {
}
