/*
 * Answers each handler descriptor's dependencies from a fixed map keyed by contract type name. It
 * then drives the bulkhead, timeout, retry and a builder-made circuit breaker through print, which
 * shows either the result or the RuntimeException thrown. Suppliers block on latches through
 * await, so main decides when the held bulkhead calls finish. The call counters are read last,
 * after all handlers have run.
 */
import io.helidon.common.types.TypeName;
import io.helidon.faulttolerance.Bulkhead;
import io.helidon.faulttolerance.BulkheadConfig;
import io.helidon.faulttolerance.BulkheadImpl__ServiceDescriptor;
import io.helidon.faulttolerance.CircuitBreaker;
import io.helidon.faulttolerance.CircuitBreakerConfig;
import io.helidon.faulttolerance.FtHandler;
import io.helidon.faulttolerance.Retry;
import io.helidon.faulttolerance.RetryConfig;
import io.helidon.faulttolerance.RetryImpl__ServiceDescriptor;
import io.helidon.faulttolerance.Timeout;
import io.helidon.faulttolerance.TimeoutConfig;
import io.helidon.faulttolerance.TimeoutImpl__ServiceDescriptor;
import io.helidon.metrics.api.Metrics;
import io.helidon.service.registry.Dependency;
import io.helidon.service.registry.DependencyContext;
import io.helidon.service.registry.ServiceRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * Does the service registry's part: serves the descriptors' dependencies, creates the bulkhead, timeout and retry
 * through their descriptors, builds a circuit breaker, and sends calls through each.
 */
public class FaultToleranceExample {
    public static void main(String[] args) throws Exception {
        // Limit 1 and queue length 1 let one call run and one wait, so a third call is refused.
        Map<TypeName, Object> services = Map.of(
                TypeName.create(BulkheadConfig.class), BulkheadConfig.builder().name("example").limit(1).queueLength(1).enableMetrics(true).build(),
                TypeName.create(TimeoutConfig.class), TimeoutConfig.builder().name("example").timeout(Duration.ofMillis(100)).enableMetrics(true).build(),
                TypeName.create(RetryConfig.class), RetryConfig.builder().calls(3).delay(Duration.ofMillis(10)).build(),
                TypeName.create("io.helidon.metrics.api.MeterRegistry"), Metrics.globalRegistry(),
                TypeName.create(ServiceRegistry.class), new ServiceRegistry() { });
        DependencyContext ctx = new DependencyContext() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T dependency(Dependency dependency) {
                // An unknown contract yields null, and a Supplier dependency gets a lambda that
                // returns the mapped object.
                Object service = services.get(dependency.contract());
                return (T) (dependency.isSupplier() ? (Supplier<Object>) () -> service : service);
            }
        };
        Bulkhead bulkhead = BulkheadImpl__ServiceDescriptor.INSTANCE.instantiate(ctx, null);
        Timeout timeout = TimeoutImpl__ServiceDescriptor.INSTANCE.instantiate(ctx, null);
        Retry retry = RetryImpl__ServiceDescriptor.INSTANCE.instantiate(ctx, null);

        CountDownLatch release = new CountDownLatch(1);
        List<CompletableFuture<String>> held = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            int call = i;
            held.add(CompletableFuture.supplyAsync(() -> bulkhead.invoke(() -> {
                await(release);
                return "call " + call + " ran";
            })));
        }
        // Gives both async calls time to enter the bulkhead; this rests on timing alone.
        Thread.sleep(100);
        // Both admitted places are taken, so this call is refused with BulkheadException without
        // running.
        print("bulkhead, third call", bulkhead, () -> "ran");
        release.countDown();
        for (CompletableFuture<String> future : held) {
            System.out.println("bulkhead, held call: " + future.get());
        }

        print("timeout, fast call", timeout, () -> "done");
        // After 100 ms the handler throws TimeoutException and interrupts the worker; the
        // IllegalStateException that await then throws there is never read.
        print("timeout, slow call", timeout, () -> {
            await(new CountDownLatch(1));
            return "done";
        });

        AtomicInteger tries = new AtomicInteger();
        // Tries 1 and 2 throw, and try 3 returns after two 10 ms sleeps.
        print("retry, fails twice", retry, () -> {
            if (tries.incrementAndGet() < 3) {
                throw new IllegalStateException("try " + tries.get() + " failed");
            }
            return "succeeded on try " + tries.get();
        });
        print("retry, always fails", retry, () -> {
            throw new IllegalStateException("still failing");
        });

        CircuitBreaker breaker = CircuitBreakerConfig.builder().name("example").volume(2).errorRatio(50)
                .delay(Duration.ofMillis(100)).enableMetrics(true).build();
        // With volume 2 and error ratio 50, the second failure gives 2 * 100 >= 50 * 2 and opens
        // the breaker.
        for (int i = 0; i < 2; i++) {
            print("circuit breaker, failing call", breaker, () -> {
                throw new IllegalStateException("service down");
            });
        }
        print("circuit breaker, next call", breaker, () -> "ran");
        // This is longer than the 100 ms delay, so the executor task has set half-open.
        Thread.sleep(200);
        // Half-open successes count toward the success threshold, which this builder leaves at its
        // default; reaching it closes the breaker.
        print("circuit breaker, after the delay", breaker, () -> "ran");
        print("circuit breaker, closed again", breaker, () -> "ran");

        // In this run the counters read 3, 2 and 5, because refused calls are counted before they
        // are refused; retry keeps no counter.
        for (String counter : List.of("ft.bulkhead.calls.example", "ft.timeout.calls.example", "ft.circuitbreaker.calls.example")) {
            System.out.println("counter " + counter + " = " + Metrics.globalRegistry().counter(counter).count());
        }
    }

    /**
     * Only RuntimeException is caught, so an Error still ends main.
     */
    private static void print(String what, FtHandler handler, Supplier<String> call) {
        try {
            System.out.println(what + ": " + handler.invoke(call));
        } catch (RuntimeException e) {
            System.out.println(what + ": " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Turns interruption into an unchecked exception so that latches can be awaited inside
     * Supplier lambdas.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException("interrupted", e);
        }
    }
}
