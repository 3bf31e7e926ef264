package com.evtanix.android.service.dns;

import unnamed.DnsServerInfo;

/** Told the answer of an asynchronous DNS lookup (null when no lookup could run). */
public interface IDns {
    /**
     * Implementations must handle null and must not use result unchecked.
     */
    void onDnsResult(DnsServerInfo result);
}
