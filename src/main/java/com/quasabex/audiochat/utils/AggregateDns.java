/*
 * Resolves a hostname by querying every configured okhttp3 Dns resolver at once on the supplied
 * executor. It returns the first non-empty answer, merged with whatever other answers arrive
 * within a short grace period. lookup submits one task per resolver to a completion service and
 * takes results in finish order under a 10-second overall deadline. It hands the first success to
 * collectAdditionalResults, which drains the same completion service for up to one more second.
 * All submitted futures are cancelled once lookup ends, whether it returned or failed.
 */
package com.quasabex.audiochat.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public class AggregateDns implements Dns {
    /**
     * The 10 seconds are one budget shared by all resolvers in lookup, not a per-resolver limit;
     * the 1-second grace period below starts when the first non-empty answer arrives.
     */
    private static final long TOTAL_TIMEOUT_SECONDS = 10;
    private static final long ADDITIONAL_RESULT_WAIT_SECONDS = 1;

    private final List<Dns> dnsServers;
    private final ExecutorService executorService;

    public AggregateDns(List<Dns> dnsServers, ExecutorService executorService) {
        this.dnsServers = dnsServers;
        this.executorService = executorService;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Without this check the loop would run zero times, and the lookup would fail with a
        // generic message and no cause.
        if (dnsServers.isEmpty()) {
            throw new UnknownHostException("No DNS resolvers configured");
        }

        // A completion service hands out futures in the order their tasks finish, so a fast
        // resolver is not held up behind a slow one listed earlier.
        CompletionService<List<InetAddress>> completionService =
                new ExecutorCompletionService<>(executorService);
        List<Future<List<InetAddress>>> futures = new ArrayList<>();
        for (Dns dns : dnsServers) {
            futures.add(completionService.submit(() -> dns.lookup(hostname)));
        }

        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(TOTAL_TIMEOUT_SECONDS);
        Exception lastException = null;
        try {
            // completed counts futures already taken from the completion service. With three
            // resolvers, a success on the first poll leaves completed at 0, so 3 - 0 - 1 = 2
            // results may still arrive.
            for (int completed = 0; completed < futures.size(); completed++) {
                long remainingNanos = deadline - System.nanoTime();
                if (remainingNanos <= 0) {
                    break;
                }

                Future<List<InetAddress>> future =
                        completionService.poll(remainingNanos, TimeUnit.NANOSECONDS);
                if (future == null) {
                    break;
                }

                try {
                    // A null or empty list counts as no answer and the loop moves on; a thrown
                    // exception is kept so the final error can carry it as its cause.
                    List<InetAddress> addresses = future.get();
                    if (addresses != null && !addresses.isEmpty()) {
                        return collectAdditionalResults(
                                completionService,
                                futures.size() - completed - 1,
                                addresses
                        );
                    }
                } catch (Exception e) {
                    lastException = e;
                }
            }
        } catch (InterruptedException e) {
            lastException = e;
            // poll clears the interrupt flag when it throws, so it is set again here to let
            // callers still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            // This also runs after a successful return, so resolvers still working after the grace
            // period are cancelled with interruption; cancelling a finished future has no effect.
            for (Future<List<InetAddress>> future : futures) {
                future.cancel(true);
            }
        }

        UnknownHostException exception =
                new UnknownHostException("DNS lookup failed for " + hostname);
        if (lastException != null) {
            exception.initCause(lastException);
        }
        throw exception;
    }

    /**
     * Keeps first-seen order and drops duplicates, stopping after remainingResults futures, on
     * timeout or when poll returns null. An InterruptedException from poll propagates into
     * lookup's catch, so an interruption here makes lookup fail even though it already had an
     * answer.
     */
    private static List<InetAddress> collectAdditionalResults(
            CompletionService<List<InetAddress>> completionService,
            int remainingResults,
            List<InetAddress> firstAddresses
    ) throws InterruptedException {
        LinkedHashSet<InetAddress> addresses = new LinkedHashSet<>(firstAddresses);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(ADDITIONAL_RESULT_WAIT_SECONDS);

        for (int i = 0; i < remainingResults; i++) {
            long remainingNanos = deadline - System.nanoTime();
            if (remainingNanos <= 0) {
                break;
            }

            Future<List<InetAddress>> future =
                    completionService.poll(remainingNanos, TimeUnit.NANOSECONDS);
            if (future == null) {
                break;
            }

            try {
                List<InetAddress> nextAddresses = future.get();
                if (nextAddresses != null) {
                    addresses.addAll(nextAddresses);
                }
            } catch (Exception ignored) {
                // a failed resolver is skipped
            }
        }

        return new ArrayList<>(addresses);
    }
}
