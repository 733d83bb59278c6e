package com.quavatro.ingkee.mechanism.http.build;

/**
 * The builder most requests name: InkeURLBuilder as it is (request type 0, atom params, cache
 * key, interception, signing params and retry policy), for requests given by a URL key.
 */
public class InkeDefaultURLBuilder extends InkeURLBuilder {
}
