package com.quavatro.ingkee.ikdnsoptimize.core;

/**
 * Gives the address of the DNS config that DnsConfigHelper polls.
 */
public interface UrlFactory {
    String get();
}
