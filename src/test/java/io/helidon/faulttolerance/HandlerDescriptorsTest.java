/*
 * Builds the bulkhead, timeout and retry through their descriptors, each with a DependencyContext
 * that serves one config. It checks queueing and refusal, cancellation and exception pass-through,
 * try counts and call counters. The bulkhead test orders its threads with latches and thread state
 * instead of sleeps, so the refusal does not rest on timing.
 */
package io.helidon.faulttolerance;

import io.helidon.common.types.TypeName;
import io.helidon.metrics.api.Metrics;
import io.helidon.service.registry.Dependency;
import io.helidon.service.registry.DependencyContext;
import io.helidon.service.registry.ServiceRegistry;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HandlerDescriptorsTest {

    @Test
    void bulkheadQueuesThenRefuses() throws Exception {
        // One running place and one waiting place mean the third concurrent call is refused.
        Bulkhead bulkhead = BulkheadImpl__ServiceDescriptor.INSTANCE.instantiate(
                context(BulkheadConfig.builder().limit(1).queueLength(1).build()), null);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch firstRuns = new CountDownLatch(1);
        CompletableFuture<String> first = CompletableFuture.supplyAsync(() -> bulkhead.invoke(() -> {
            firstRuns.countDown();
            await(release);
            return "first";
        }));
        // The first call now holds the only running permit.
        firstRuns.await();
        AtomicInteger secondRuns = new AtomicInteger();
        Thread second = new Thread(() -> bulkhead.invoke(secondRuns::incrementAndGet));
        second.start();
        // Spins until the second thread, having taken the last admitted place, parks waiting for
        // the running permit, or until it ends.
        while (second.getState() != Thread.State.WAITING && second.isAlive()) {
            Thread.onSpinWait();
        }
        assertThrows(BulkheadException.class, () -> bulkhead.invoke(() -> "third"));
        // The queued call has not run yet.
        assertEquals(0, secondRuns.get());
        // When the first call finishes, it frees the running permit for the queued call.
        release.countDown();
        assertEquals("first", first.get());
        second.join();
        assertEquals(1, secondRuns.get());
    }

    @Test
    void timeoutCancelsSlowCalls() throws Exception {
        Timeout timeout = TimeoutImpl__ServiceDescriptor.INSTANCE.instantiate(
                context(TimeoutConfig.builder().timeout(Duration.ofMillis(50)).build()), null);
        CountDownLatch interrupted = new CountDownLatch(1);
        // The 50 ms timeout cancels with interrupt, which ends the 10 s sleep and counts the latch
        // down; the returned value is discarded.
        assertThrows(TimeoutException.class, () -> timeout.invoke(() -> {
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
            return "slow";
        }));
        assertTrue(interrupted.await(1, TimeUnit.SECONDS), "the slow call was not interrupted");
        // The handler still works after a cancelled call.
        assertEquals("fast", timeout.invoke(() -> "fast"));
        IllegalStateException own = new IllegalStateException("own");
        // The call's own exception comes back as the same instance, unwrapped from the executor's
        // ExecutionException.
        assertSame(own, assertThrows(IllegalStateException.class, () -> timeout.invoke(() -> {
            throw own;
        })));
    }

    @Test
    void retryTriesAgain() {
        Retry retry = RetryImpl__ServiceDescriptor.INSTANCE.instantiate(
                context(RetryConfig.builder().calls(3).delay(Duration.ofMillis(5)).build()), null);
        AtomicInteger tries = new AtomicInteger();
        // Tries 1 and 2 throw, and try 3 returns 3.
        assertEquals(3, retry.invoke(() -> {
            if (tries.incrementAndGet() < 3) {
                throw new IllegalStateException("try " + tries.get());
            }
            return tries.get();
        }));

        tries.set(0);
        IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> retry.invoke(() -> {
            throw new IllegalStateException("try " + tries.incrementAndGet());
        }));
        // The last failure is rethrown, and exactly three tries ran.
        assertEquals("try 3", thrown.getMessage());
        assertEquals(3, tries.get());
    }

    @Test
    void countsCallsWhenMetricsAreEnabled() {
        Bulkhead bulkhead = BulkheadImpl__ServiceDescriptor.INSTANCE.instantiate(
                context(BulkheadConfig.builder().name("counted").enableMetrics(true).build()), null);
        Timeout timeout = TimeoutImpl__ServiceDescriptor.INSTANCE.instantiate(
                context(TimeoutConfig.builder().name("counted").enableMetrics(true).build()), null);
        // The names give counters ft.bulkhead.calls.counted and ft.timeout.calls.counted, each
        // counting one per call.
        bulkhead.invoke(() -> "ok");
        timeout.invoke(() -> "ok");
        timeout.invoke(() -> "ok");
        assertEquals(1, Metrics.globalRegistry().counter("ft.bulkhead.calls.counted").count());
        assertEquals(2, Metrics.globalRegistry().counter("ft.timeout.calls.counted").count());
    }

    // does the service registry's part: serves the config by its contract, the meter registry and a ServiceRegistry
    private static DependencyContext context(Object config) {
        // A config record implements only its config interface, so that interface becomes the
        // contract key.
        Map<TypeName, Object> services = Map.of(
                TypeName.create(config.getClass().getInterfaces()[0]), config,
                TypeName.create("io.helidon.metrics.api.MeterRegistry"), Metrics.globalRegistry(),
                TypeName.create(ServiceRegistry.class), new ServiceRegistry() { });
        return new DependencyContext() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T dependency(Dependency dependency) {
                // An unknown contract yields null, and Supplier dependencies get a lambda over the
                // mapped object.
                Object service = services.get(dependency.contract());
                return (T) (dependency.isSupplier() ? (Supplier<Object>) () -> service : service);
            }
        };
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Unchecked, so await can be called inside Supplier lambdas.
            throw new IllegalStateException(e);
        }
    }
}
