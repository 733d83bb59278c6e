package com.quavatro.ingkee.network.http.priority;

/** How urgent a request is (NetRequest.RequestInfo.priority, NetRequest.getPriority). */
public enum Priority {
    LOW,
    NORMAL,
    IMMEDIATE
}
