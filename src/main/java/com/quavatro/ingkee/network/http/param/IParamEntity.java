package com.quavatro.ingkee.network.http.param;

/**
 * A request's parameters: its public fields are the parameters, its class annotation names the
 * URL (a key, a path or a full url) and the URL builder that turns them into the request.
 */
public interface IParamEntity {
}
