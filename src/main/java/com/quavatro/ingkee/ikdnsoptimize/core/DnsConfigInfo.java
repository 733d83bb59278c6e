package com.quavatro.ingkee.ikdnsoptimize.core;

/**
 * The DNS config that DnsConfigHelper polls: the server's switch for the optimiser and the seconds until
 * the next poll.
 */
public class DnsConfigInfo {
    public boolean httpdns_switch;
    public int httpdns_refresh_timeout;
}
