/*
 * Covers the breaker's state cycle, exception filtering by type, reading options from a map-backed
 * Config, and call counting. fail sends a call that throws IllegalStateException and asserts it
 * comes back, which also shows the breaker let it run. awaitHalfOpen polls with successful calls,
 * so each use adds one half-open success.
 */
package io.helidon.faulttolerance;

import io.helidon.config.Config;
import io.helidon.metrics.api.Metrics;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CircuitBreakerTest {
    private static final Supplier<String> OK = () -> "ok";

    @Test
    void opensRefusesHalfOpensAndCloses() {
        // With volume 2 and error ratio 50, the second failure fills the window and opens the
        // breaker.
        CircuitBreaker breaker = CircuitBreakerConfig.builder()
                .volume(2).errorRatio(50).successThreshold(2).delay(Duration.ofMillis(30)).build();
        fail(breaker);
        fail(breaker);
        AtomicInteger runs = new AtomicInteger();
        assertThrows(CircuitBreakerOpenException.class, () -> breaker.invoke(runs::incrementAndGet));
        // The open breaker never ran the supplier.
        assertEquals(0, runs.get());

        awaitHalfOpen(breaker);
        // This is the second half-open success, after the one awaitHalfOpen made, so it reaches
        // the threshold of 2.
        assertEquals("ok", breaker.invoke(OK));
        // closed after two successes with an empty window: one failure of a volume of two does not open it
        fail(breaker);
        assertEquals("ok", breaker.invoke(OK));
    }

    @Test
    void countsFailuresByExceptionType() {
        CircuitBreaker skipping = CircuitBreakerConfig.builder()
                .volume(1).errorRatio(100).addSkipOn(IllegalStateException.class).build();
        IllegalStateException skipped = new IllegalStateException("skipped");
        // The same instance is rethrown, not a wrapper.
        assertSame(skipped, assertThrows(IllegalStateException.class, () -> skipping.invoke(() -> {
            throw skipped;
        })));
        assertEquals("ok", skipping.invoke(OK));

        CircuitBreaker applying = CircuitBreakerConfig.builder()
                .volume(1).errorRatio(100).addApplyOn(IllegalArgumentException.class).build();
        // IllegalStateException is outside applyOn, so it is not a failure and the next call runs.
        fail(applying);
        assertEquals("ok", applying.invoke(OK));
        // NumberFormatException is an IllegalArgumentException, so this failure fills the one-call
        // window and opens the breaker.
        assertThrows(NumberFormatException.class, () -> applying.invoke(() -> Integer.valueOf("x")));
        assertThrows(CircuitBreakerOpenException.class, () -> applying.invoke(OK));
    }

    @Test
    void failureWhileHalfOpenOpensAgain() {
        CircuitBreaker breaker = CircuitBreakerConfig.builder()
                .volume(1).errorRatio(100).successThreshold(2).delay(Duration.ofMillis(30)).build();
        fail(breaker);
        awaitHalfOpen(breaker);
        // awaitHalfOpen's success is only one of two, so the breaker is still half-open and this
        // failure reopens it at once.
        fail(breaker);
        assertThrows(CircuitBreakerOpenException.class, () -> breaker.invoke(OK));
        awaitHalfOpen(breaker);
    }

    @Test
    void readsConfig() {
        // Keys use dashed names under the cb node, and the delay is an ISO-8601 duration of 50 ms.
        CircuitBreakerConfig config = CircuitBreakerConfig.create(Config.create(Map.of(
                "cb.delay", "PT0.05S",
                "cb.error-ratio", "40",
                "cb.volume", "5",
                "cb.success-threshold", "3",
                "cb.enable-metrics", "true")).get("cb"));
        assertEquals(Duration.ofMillis(50), config.delay());
        assertEquals(40, config.errorRatio());
        assertEquals(5, config.volume());
        assertEquals(3, config.successThreshold());
        assertTrue(config.enableMetrics());
    }

    @Test
    void countsCallsWhenMetricsAreEnabled() {
        CircuitBreaker breaker = CircuitBreakerConfig.builder().name("counted").enableMetrics(true).build();
        breaker.invoke(OK);
        fail(breaker);
        // Both the success and the failure are counted.
        assertEquals(2, Metrics.globalRegistry().counter("ft.circuitbreaker.calls.counted").count());
    }

    private static void fail(CircuitBreaker breaker) {
        assertThrows(IllegalStateException.class, () -> breaker.invoke(() -> {
            throw new IllegalStateException("failed");
        }));
    }

    // polls until a call runs again (a success, counted by the half-open breaker), at most a second
    private static void awaitHalfOpen(CircuitBreaker breaker) {
        long end = System.nanoTime() + Duration.ofSeconds(1).toNanos();
        while (true) {
            try {
                breaker.invoke(OK);
                return;
            } catch (CircuitBreakerOpenException e) {
                assertTrue(System.nanoTime() < end, "still open");
                // Waits about 1 ms between tries.
                LockSupport.parkNanos(1_000_000);
            }
        }
    }
}
