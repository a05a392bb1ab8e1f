/*
 * Builds an OkHttpClient that resolves host names by DNS-over-HTTPS, querying two public resolvers
 * through AggregateDns and caching the answers with DnsCache. Each resolver is reached through
 * fixed bootstrap addresses, so finding its own host needs no system DNS.
 */
package com.quasabex.audiochat.api.websocket;

import com.quasabex.audiochat.utils.AggregateDns;
import com.quasabex.audiochat.utils.DnsCache;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;
import okhttp3.logging.HttpLoggingInterceptor;

public class SocketUtils {
    /**
     * These are literal IP strings, so getByName parses them without a lookup; any failure here
     * would be thrown during class initialization.
     */
    private static final List<InetAddress> CLOUDFLARE_IPS = Arrays.asList(
        getByIp("1.1.1.1"),
        getByIp("1.0.0.1"),
        getByIp("2606:4700:4700:0:0:0:0:1111"),
        getByIp("2606:4700:4700:0:0:0:0:1001")
    );
    private static final List<InetAddress> GOOGLE_IPS = Arrays.asList(
        getByIp("8.8.8.8"),
        getByIp("8.8.4.4"),
        getByIp("2001:4860:4860:0:0:0:0:8888"),
        getByIp("2001:4860:4860:0:0:0:0:8844")
    );
    private static final HttpUrl CLOUDFLARE_DNS_URL = HttpUrl.get("https://cloudflare-dns.com/dns-query");
    private static final HttpUrl GOOGLE_DNS_URL = HttpUrl.get("https://dns64.dns.google/dns-query");
    /**
     * Shared by every client this class builds, and handed to AggregateDns.
     */
    private static final ExecutorService executorService = Executors.newCachedThreadPool();
    
    public static OkHttpClient getClientDnsOverHttps() {
        var loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // A separate client with shorter timeouts that carries only the DNS queries themselves.
        final var client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build();
        DnsOverHttps cloudflareDnsOverHttps = new DnsOverHttps.Builder()
            .client(client)
            .url(CLOUDFLARE_DNS_URL)
            .bootstrapDnsHosts(CLOUDFLARE_IPS)
            .build();
        DnsOverHttps googleDnsOverHttps = new DnsOverHttps.Builder()
            .client(client)
            .url(GOOGLE_DNS_URL)
            .bootstrapDnsHosts(GOOGLE_IPS)
            .build();
        List<Dns> dnsList = new ArrayList<>();
        dnsList.add(cloudflareDnsOverHttps);
        dnsList.add(googleDnsOverHttps);
        // Both resolvers go to AggregateDns together with the shared executor.
        Dns aggregateDns = new AggregateDns(dnsList, executorService);
        // The returned client keeps the 5/10/10 second timeouts of the plain socket client and
        // changes only how hosts are resolved; each call builds new clients.
        return new OkHttpClient().newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .dns(new DnsCache(aggregateDns))
            .build();
    }
    
    /**
     * Wraps the checked UnknownHostException in an unchecked one, so the method can be used in
     * static field initializers.
     */
    public static InetAddress getByIp(String host) {
        try {
            return InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }
}
