/*
 * Wraps another okhttp3 Dns with a process-wide cache keyed by hostname. It falls back to the
 * system resolver when the wrapped one fails or returns nothing. Each successful answer is
 * deduplicated, sorted with IPv4 first, made unmodifiable and stored. Later lookups for the same
 * host return it without resolving again until clear empties the cache.
 */
package com.quasabex.audiochat.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

import timber.log.Timber;

public final class DnsCache implements Dns {
    /**
     * Static, so all instances share entries; two threads that miss on the same host may both
     * resolve it, and the later put wins.
     */
    private static final ConcurrentHashMap<String, List<InetAddress>> CACHE = new ConcurrentHashMap<>();

    private final Dns dns;

    public DnsCache(Dns dns) {
        this.dns = dns;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> addresses = DnsCache.CACHE.get(host);
        if (addresses != null) {
            Timber.tag("OkHttp").d("DnsCache (cache): %s =!= %s", host, addresses);
            return addresses;
        }

        try {
            List<InetAddress> resolvedAddresses = dns.lookup(host);
            if (resolvedAddresses != null && !resolvedAddresses.isEmpty()) {
                return DnsCache.cache(host, resolvedAddresses);
            }
        } catch (UnknownHostException e) {
            Timber.tag("OkHttp").d(e, "DoH lookup failed for %s; using system DNS", host);
        }

        return DnsCache.cache(host, Dns.SYSTEM.lookup(host));
    }

    private static List<InetAddress> cache(String host, List<InetAddress> systemAddresses) throws UnknownHostException {
        LinkedHashSet<InetAddress> totalAddresses = new LinkedHashSet<>(systemAddresses);

        // An empty system answer ends here with UnknownHostException, so an empty list is never
        // cached.
        if (totalAddresses.isEmpty()) {
            throw new UnknownHostException(host);
        }

        ArrayList<InetAddress> sortedList = new ArrayList<>(totalAddresses);

        Collections.sort(sortedList, new InetAddressComparator());
        List<InetAddress> cachedList = Collections.unmodifiableList(sortedList);

        DnsCache.CACHE.put(host, cachedList);

        Timber.tag("OkHttp").d("DnsCache (total): %s == %s", host, cachedList);

        return cachedList;
    }

    public static void clear() {
        DnsCache.CACHE.clear();
    }
}
