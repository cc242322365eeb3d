/*
 * Reads the state under the lock, runs the call outside it, and then records the outcome. While
 * closed, the last volume outcomes are kept, and a full window with enough failures opens the
 * breaker. While open, calls are refused without running until an executor task sets half-open
 * after the delay. While half-open, one failure reopens the breaker, and successThreshold
 * successes close it and clear the window.
 */
package io.helidon.faulttolerance;

import io.helidon.metrics.api.MeterRegistry;
import io.helidon.metrics.api.Metrics;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

class CircuitBreakerImpl implements CircuitBreaker {
    private enum State { CLOSED, OPEN, HALF_OPEN }

    private final CircuitBreakerConfig config;
    private final Optional<MeterRegistry.Counter> calls;
    // outcomes of the last calls while closed, true for a failure
    private final Deque<Boolean> window = new ArrayDeque<>();
    private State state = State.CLOSED;
    private int halfOpenSuccesses;

    CircuitBreakerImpl(CircuitBreakerConfig config) {
        this.config = config;
        this.calls = FtBuilderSupport.callCounter(config.enableMetrics(), Metrics::globalRegistry, "circuitbreaker", config.name());
    }

    @Override
    public <T> T invoke(Supplier<? extends T> supplier) {
        calls.ifPresent(MeterRegistry.Counter::increment);
        synchronized (this) {
            if (state == State.OPEN) {
                throw new CircuitBreakerOpenException("Circuit breaker is open");
            }
        }
        T result;
        try {
            result = supplier.get();
        } catch (Throwable t) {
            // A throwable that isFailure rejects is recorded as a success; the original is
            // rethrown either way.
            record(isFailure(t));
            throw t;
        }
        record(false);
        return result;
    }

    private boolean isFailure(Throwable t) {
        if (config.skipOn().stream().anyMatch(it -> it.isInstance(t))) {
            return false;
        }
        // skipOn wins over applyOn, and an empty applyOn counts every other throwable as a
        // failure.
        return config.applyOn().isEmpty() || config.applyOn().stream().anyMatch(it -> it.isInstance(t));
    }

    private synchronized void record(boolean failure) {
        // Outcomes that arrive while the breaker is open are dropped.
        if (state == State.HALF_OPEN) {
            if (failure) {
                open();
            } else if (++halfOpenSuccesses >= config.successThreshold()) {
                state = State.CLOSED;
                window.clear();
            }
        } else if (state == State.CLOSED) {
            window.addLast(failure);
            if (window.size() > config.volume()) {
                window.removeFirst();
            }
            long failures = window.stream().filter(it -> it).count();
            // With volume 2 and error ratio 50, one failure gives 100 >= 100 and opens the
            // breaker; the long cast keeps the product from overflowing.
            if (window.size() == config.volume() && failures * 100 >= (long) config.errorRatio() * config.volume()) {
                open();
            }
        }
    }

    private void open() {
        state = State.OPEN;
        halfOpenSuccesses = 0;
        // Runs under the lock that record holds; the task takes the same monitor, and an
        // interrupted sleep still sets half-open early.
        config.executor().orElseThrow().submit(() -> {
            try {
                TimeUnit.NANOSECONDS.sleep(config.delay().toNanos());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (this) {
                state = State.HALF_OPEN;
            }
        });
    }
}
